/*
 * Shows system messages as a paged list, fetched 20 at a time from ApiConst.API_SYSTEM_MESSAGE,
 * with pull-to-refresh and load-more driven by the list through interface b. onRefresh resets
 * offset, raises requestGeneration, clears messages and calls loadMessages; onLoadMore moves
 * offset on by 20 and loads the next page. Each reply checks the generation it was started with
 * and is dropped if a refresh happened since. Successful replies append to the list the adapter
 * shares. When the list is empty or a load fails, a TwinklingRefreshLayout overlay shows an icon
 * and text, and pulling it runs the same onRefresh.
 */
package com.sina.fuyi.ui.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.lcodecore.tkrefreshlayout.Footer.EmptyView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.NoMessageRefreshView;
import com.sina.fuyi.R;
import com.sina.fuyi.util.ToastUtil;
import com.sina.fuyi.util.CommonUtils;
import com.sina.fuyi.util.HttpUtil;
import com.sina.fuyi.adapter.SystemMessageAdapter;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.bean.BaseBean;
import com.sina.fuyi.bean.SystemMessageBean;
import com.sina.fuyi.bean.SystemMessageListBean;
import com.zhy.http.okhttp.callback.StringCallback;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.b;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONObject;

public class MsgActivity extends ToolBarActivity implements b {


  @Bind(R.id.lvMsgList)
  PullToRefreshSwipeMenuListView lvMsgList;
  /**
   * The adapter holds this same list object, so it is cleared and appended in place; replacing it
   * would leave the adapter showing the old list.
   */
  private ArrayList<SystemMessageListBean> messages;
  SystemMessageAdapter adapter;
  @Bind(R.id.rl_system_message_no_message)
    TwinklingRefreshLayout rl_system_message_no_message;
  @Bind(R.id.iv_no_message_icon)
  ImageView iv_no_message_icon;
  @Bind(R.id.tv_no_message_txt)
  TextView tv_no_message_txt;

  /**
   * Start index of the page last requested; it moves in steps of 20 to match the "limit"
   * parameter.
   */
  private int offset =0;
  // Raised by each refresh, so replies to requests made before it are ignored.
  private int requestGeneration = 0;
  private NoMessageRefreshView headerView;

  @Override
    public int getLayoutId() {
      return R.layout.activity_msg;
    }

  @Override
  public void initView() {

  }

  @Override
  public void initListeners() {
    lvMsgList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Positions are offset by one against messages: position 1 opens messages.get(0).
          SystemMessageListBean messageListBean = messages.get(position-1);
          Intent intent = new Intent(MsgActivity.this, MsgInfoActivity.class);
          Bundle bundle = new Bundle();
          // The bean goes under the key "system_message"; the receiving screen has to read it with
          // that key.
          bundle.putParcelable("system_message",messageListBean);
          intent.putExtras(bundle);
          startActivity(intent);
      }
    });
  }

  @Override
  public void initData() {

    // messages must exist before the adapter is built and before onRefresh() below clears it.
    messages = new ArrayList<>();
    adapter = new SystemMessageAdapter(this, messages);
    lvMsgList.setAdapter(adapter);
    lvMsgList.setPullRefreshEnable(true);// 设置支持下拉刷新
    lvMsgList.setPullLoadEnable(true);
    lvMsgList.setXListViewListener(this);

    headerView = new NoMessageRefreshView(this);
    headerView.setTextColor(Color.BLACK);
    headerView.setBackgroundColor(getResources().getColor(R.color.white));

    // Both headers show the last stored refresh time before the first load starts.
    lvMsgList.setRefreshTime(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getRefreshTime(getApplicationContext()));
    headerView.setRefreshingStr(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getRefreshTime(getApplicationContext()));

    lvMsgList.a();
    // The footer stays hidden until a successful reply shows it, so no load-more footer appears
    // over an empty list.
    lvMsgList.setFooterShow(false);

    // The first page is requested here, after messages and adapter exist.
    onRefresh();
    iv_no_message_icon.setImageResource(R.mipmap.no_content);
    tv_no_message_txt.setText("暂无内容");
    rl_system_message_no_message.setHeaderView(headerView);
    rl_system_message_no_message.setEnableRefresh(true);
    rl_system_message_no_message.setEnableLoadmore(false);
    rl_system_message_no_message.setAutoLoadMore(false);
    rl_system_message_no_message.setBottomHeight(0);
    EmptyView emptyView =new EmptyView(this);

    rl_system_message_no_message.setBottomView(emptyView);
    // Pulling the overlay reloads from the first page. finishRefreshing is called at once, so the
    // overlay's spinner does not wait for the reply.
    rl_system_message_no_message.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        MsgActivity.this.onRefresh();
        rl_system_message_no_message.finishRefreshing();
      }

      @Override
      public void onLoadMore(TwinklingRefreshLayout layout) {
      }
    });
  }

  @Override
  public void onRefresh() {

    // The refresh time is stored as month-day hour:minute.
    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.setRefreshTime(getApplicationContext(), format.format(new Date()));
    offset = 0;
    // Any reply still pending from earlier requests now fails the generation check; for example, a
    // page-3 load started before this refresh cannot append to the cleared list.
    requestGeneration++;
    messages.clear();
    adapter.notifyDataSetChanged();
    loadMessages();
  }

  @Override
  public void onLoadMore() {
    // Example: from offset 0 this requests start 20, items 20 to 39.
    offset = offset + 20;
    loadMessages();
  }

  private void loadMessages() {
    // The callbacks compare this captured value with the field to tell whether a refresh happened
    // while the request was pending.
    final int generation = requestGeneration;
    HttpUtil.postWithCookie(this)
        .url(ApiConst.API_SYSTEM_MESSAGE)
        .addParams("start", String.valueOf(offset))
        .addParams("limit", "20")
        .build()
        .execute(new StringCallback() {

          @Override
          public void onResponse(String response, int id) {
            Log.i("aaa","response="+response);
            try {

                // A stale reply, or one arriving after the views were unbound, returns here before
                // finishRefresh, leaving the spinner to the newer request.
                if(generation!=requestGeneration||lvMsgList==null||messages==null||iv_no_message_icon==null
                        ||tv_no_message_txt==null||rl_system_message_no_message==null
                        ||adapter==null){
                    return;
                }

                BaseBean data = JSON.parseObject(response, BaseBean.class);

                Log.i("aaa", "data.code="+data.code);
                if (data.code == 200) {

                    // The "data" member is taken out of the raw response and parsed on its own
                    // into SystemMessageBean.
                    SystemMessageBean systemMessageBean = JSON.parseObject((new JSONObject(response)).getString("data"),SystemMessageBean.class);
                    int count = systemMessageBean.getCount();
                    // Example: with count 45, offset 40 gives 60 >= 45 and marks the end, while
                    // offset 20 gives 40 < 45 and allows more.
                    if (offset + 20 >= count) {
                        lvMsgList.setIsEnd(true);
                    } else {
                        lvMsgList.setIsEnd(false);
                    }
                    // The list changes before the UI task is posted, so notifyDataSetChanged sees
                    // the new rows.
                    messages.addAll(systemMessageBean.getList());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The empty-state overlay appears only when nothing at all has loaded.
                            if(messages.size()==0) {
                                iv_no_message_icon.setImageResource(R.mipmap.no_content);
                                tv_no_message_txt.setText("暂无内容");
                                rl_system_message_no_message.setVisibility(View.VISIBLE);
                            }else {
                                rl_system_message_no_message.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            lvMsgList.setFooterShow(true);

                        }
                    });
                } else{
                    // A non-200 reply steps offset back so the next load-more repeats the page.
                    // After a failed first page offset is -20, so the next onLoadMore asks for
                    // start 0 again.
                    ToastUtil.show(MsgActivity.this,data.message,1);
                    offset = offset -20;
                    // An empty list is marked as ended, so load-more will not fire on nothing.
                    if(messages.size()==0){
                        lvMsgList.setIsEnd(true);
                    }else {
                        lvMsgList.setIsEnd(false);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!CommonUtils.isNetworkConnected(MsgActivity.this)){
                                tv_no_message_txt.setText("网络不给力，请下拉刷新");
                            }else{
                                tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                            }
                            iv_no_message_icon.setImageResource(R.mipmap.no_network);
                            if(messages.size()==0){
                                rl_system_message_no_message.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

            } catch (Exception e) {
              // Parsing and other failures land here. Offset is rolled back the same way, and the
              // overlay is shown even when messages are already listed.
              e.printStackTrace();
              ToastUtil.showOnMainThread("网络请求异常");
              offset = offset -20;

                if(tv_no_message_txt!=null&&iv_no_message_icon!=null
                        &&rl_system_message_no_message!=null){
                    if(!CommonUtils.isNetworkConnected(MsgActivity.this)){
                        tv_no_message_txt.setText("网络不给力，请下拉刷新");
                    }else{
                        tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                    }
                    iv_no_message_icon.setImageResource(R.mipmap.no_network);
                    rl_system_message_no_message.setVisibility(View.VISIBLE);
                }
            }
            // Reached after every reply that passed the generation check, whether it succeeded or
            // failed.
            finishRefresh();
          }

          @Override
          public void onError(Call call, Exception e, int id) {
              // A stale error is ignored entirely, including its offset rollback.
              if(generation!=requestGeneration){
                  return;
              }
              if(!CommonUtils.isNetworkConnected(MsgActivity.this)){
                  if(tv_no_message_txt!=null&&iv_no_message_icon!=null
                          &&rl_system_message_no_message!=null){
                      tv_no_message_txt.setText("网络不给力，请下拉刷新");
                      iv_no_message_icon.setImageResource(R.mipmap.no_network);
                      rl_system_message_no_message.setVisibility(View.VISIBLE);
                  }
              }else{
                  // When the network is up, the overlay is used only for an empty list; otherwise
                  // a toast keeps the loaded messages in view.
                  if(messages.size()==0){
                      if(tv_no_message_txt!=null&&iv_no_message_icon!=null
                              &&rl_system_message_no_message!=null){
                          tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                          iv_no_message_icon.setImageResource(R.mipmap.no_network);
                          rl_system_message_no_message.setVisibility(View.VISIBLE);
                      }
                  }else{
                      ToastUtil.showOnMainThread("数据加载失败，请重试");
                  }
              }
            finishRefresh();
            // Undoes the step taken by onLoadMore(), so the next load asks for the same page again.
            offset = offset -20;
          }
        });
  }

  /**
   * Returns early if the views were unbound. Both headers first get the time stored when this load
   * started, and only then is the current time stored for the next pull.
   */
  private void finishRefresh() {
      if(lvMsgList==null||headerView==null){
          return;
      }
    lvMsgList.setRefreshTime(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getRefreshTime(getApplicationContext()));
    headerView.setRefreshingStr(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getRefreshTime(getApplicationContext()));
    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.setRefreshTime(getApplicationContext(), format.format(new Date()));
    lvMsgList.b();
    lvMsgList.c();
  }

  @Override
  public void onRightAction() {

  }

}
