/*
 * Loads one ad's settings from the server and lets the user change its name, bid price, targeting
 * plan, optimization switch and expected conversion cost, then posts the result back. Loading runs
 * as a chain: loadAdDetail fills the ad fields, which stores the group id, bidding mode and price
 * that loadPreview then sends to fetch audience estimates and suggested price ranges. Each change
 * to price, cost or targeting calls loadPreview again, so the estimates follow the edits. The
 * editable values live in private string fields shared by the dialogs, the name editor and saveAd,
 * which submits them and returns result code 2 on success.
 */
package com.sina.fuyi.ui.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.sina.fuyi.R;
import com.sina.fuyi.util.HttpUtil;
import com.sina.fuyi.util.ToastUtil;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.widget.dialog.AdKeyboardDialog;
import com.zhy.http.okhttp.a.c;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.Character.UnicodeBlock;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑广告
 */
public class EditAdActivity extends ToolBarActivity {


    @Bind(R.id.tv_activity_edit_ad_group_name)
    TextView tv_activity_edit_ad_group_name;
    @Bind(R.id.tv_activity_edit_ad_name)
    TextView tv_activity_edit_ad_name;
    @Bind(R.id.rl_activity_edit_ad_directional)
    RelativeLayout rl_activity_edit_ad_directional;
    @Bind(R.id.tv_activity_edit_ad_directional)
    TextView tv_activity_edit_ad_directional;
    @Bind(R.id.tv_activity_edit_ad_pay_mode)
    TextView tv_activity_edit_ad_pay_mode;
    @Bind(R.id.sb_activity_edit_ad_click)
    SwitchButton sb_activity_edit_ad_click;
    @Bind(R.id.tv_activity_edit_ad_bargain)
    TextView tv_activity_edit_ad_bargain;
    @Bind(R.id.tv_activity_edit_ad_bargain_content)
    TextView tv_activity_edit_ad_bargain_content;
    @Bind(R.id.tv_activity_edit_ad_max_user)
    TextView tv_activity_edit_ad_max_user;
    @Bind(R.id.tv_activity_edit_ad_expose)
    TextView tv_activity_edit_ad_expose;
    @Bind(R.id.tv_activity_edit_ad_ctr)
    TextView tv_activity_edit_ad_ctr;
    @Bind(R.id.rl_activity_edit_ad_click)
    RelativeLayout rl_activity_edit_ad_click;
    @Bind(R.id.tv_activity_edit_ad_bargain_txt)
    TextView tv_activity_edit_ad_bargain_txt;
    @Bind(R.id.rl_activity_edit_ad_cost)
    RelativeLayout rl_activity_edit_ad_cost;
    @Bind(R.id.tv_activity_edit_ad_cost_txt)
    TextView tv_activity_edit_ad_cost_txt;
    @Bind(R.id.tv_activity_edit_ad_cost)
    TextView tv_activity_edit_ad_cost;
    @Bind(R.id.tv_activity_edit_ad_cost_content)
    TextView tv_activity_edit_ad_cost_content;
    @Bind(R.id.tvSuggestion)
    TextView tvSuggestion;
    @Bind(R.id.rl_activity_edit_ad_group_name_edit)
    RelativeLayout rl_activity_edit_ad_group_name_edit;
    @Bind(R.id.et_edit_ad_group_name)
    EditText et_edit_ad_group_name;
    @Bind(R.id.iv_edit_ad_group_name)
    ImageView iv_edit_ad_group_name;


    /**
     * Starts as an empty string rather than null so onActivityResult can call equals on it. While
     * it is empty it is left out of both the save and the preview requests.
     */
    private String orientationId="";

    private String biddingMode;

    /**
     * Kept as the text the server or keypad gave, without parsing, and sent as is; the keypad only
     * checks that it parses as a float.
     */
    private String biddingPrice;

    private String advertGroupId;

    private String adName;

    private String deliveryResource;

    /**
     * Suggested bid range from the preview. The pair "0","0" means no range, and the price keypad
     * then hides its notice; both stay null until a preview has been filled.
     */
    private String lowPrice;
    private String highPrice;
    /**
     * Same convention as the bid range, read by the conversion-cost keypad.
     */
    private String minCost;
    private String maxCost;

    /**
     * 1 when optimization is on, 0 when off. It is set from the server in fillAdFields and from
     * the switch listener in initData, and sent as isOptimized on save.
     */
    private int optimizeFlag = 0;

    /**
     * Set only for optimized CPC ads in fillAdFields or when the cost keypad is confirmed; left
     * out of the save request while empty.
     */
    private String expectedConvertCost;

    /**
     * Request code 0 is used, so after a successful save the caller's onActivityResult sees
     * requestCode 0 and resultCode 2.
     */
    public static void start(Activity activity,String ssoId,String advertId,String deliveryResource){
        Intent intent = new Intent(activity,EditAdActivity.class);
        intent.putExtra("ssoId",ssoId);
        intent.putExtra("advertId",advertId);
        intent.putExtra("deliveryResource",deliveryResource);
        activity.startActivityForResult(intent,0);
    }

    /**
     * 填充广告数据
     */
    private void fillAdFields(JSONObject adJson) throws JSONException {
        // The reply can arrive after the views were unbound. If any one view is null, nothing is
        // shown and none of the ad values that loadPreview and saveAd read are stored.
        if(tv_activity_edit_ad_name == null)
            return;
        if(tv_activity_edit_ad_group_name == null)
            return;
        if(tv_activity_edit_ad_bargain == null)
            return;
        if(tv_activity_edit_ad_bargain_txt == null)
            return;
        if(rl_activity_edit_ad_click == null)
            return;
        if(tv_activity_edit_ad_pay_mode == null)
            return;
        if(rl_activity_edit_ad_cost == null)
            return;
        if(tv_activity_edit_ad_cost == null)
            return;
        if(sb_activity_edit_ad_click == null)
            return;
        if(tv_activity_edit_ad_cost_txt == null)
            return;

        // Each getString throws JSONException for a missing key, which stops the fill partway and
        // reaches the catch in loadAdDetail.
        tv_activity_edit_ad_name.setText(adJson.getString("name"));
        tv_activity_edit_ad_group_name.setText(adJson.getString("advertGroupName"));
        tv_activity_edit_ad_bargain.setText(adJson.getString("biddingPrice") + "元");
        optimizeFlag = adJson.getInt("isOptimized");
        biddingMode = adJson.getString("biddingMode");
        biddingPrice = adJson.getString("biddingPrice");
        advertGroupId = adJson.getString("advertGroupId");
        adName = adJson.getString("name");

        // CPC ads hide the click-optimization switch and show the expected-cost row only when
        // optimized. Any other mode is labelled CPM, hides the cost row, and reflects the flag in
        // the switch instead. Example: biddingMode "CPC" with isOptimized 1 shows the cost row as
        // expectedConvertCost followed by 元.
        if("CPC".equals(adJson.getString("biddingMode"))){
            // Shown here and hidden again below when not optimized, so it stays visible only for
            // optimized CPC ads.
            tv_activity_edit_ad_bargain_txt.setVisibility(View.VISIBLE);
            rl_activity_edit_ad_click.setVisibility(View.GONE);
            tv_activity_edit_ad_pay_mode.setText("CPC");

            if(optimizeFlag == 0){
                rl_activity_edit_ad_cost.setVisibility(View.GONE);
                tv_activity_edit_ad_bargain_txt.setVisibility(View.GONE);
                tv_activity_edit_ad_cost_txt.setVisibility(View.GONE);
            }else{
                rl_activity_edit_ad_cost.setVisibility(View.VISIBLE);
                expectedConvertCost = adJson.getString("expectedConvertCost");
                tv_activity_edit_ad_cost.setText(adJson.getString("expectedConvertCost") + "元");
            }
        }else{
            rl_activity_edit_ad_cost.setVisibility(View.GONE);
            tv_activity_edit_ad_bargain_txt.setVisibility(View.GONE);

            //投放资源为APP_FEED时,显示点击优化项
            if(deliveryResource != null && deliveryResource.equals("APP_FEED")){
                // deliveryResource is read from the launching intent in initData, so this row
                // shows only if that has run; a null value hides it.
                rl_activity_edit_ad_click.setVisibility(View.VISIBLE);
            }else{
                rl_activity_edit_ad_click.setVisibility(View.GONE);
            }

            tv_activity_edit_ad_pay_mode.setText("CPM");

            // setChecked may fire the switch listener from initData, which writes the same value
            // back into optimizeFlag.
            if(optimizeFlag == 0)
                sb_activity_edit_ad_click.setChecked(false);
            else
                sb_activity_edit_ad_click.setChecked(true);
        }
    }

    /**
     * Read by the focus listener, the text watcher and the Done action to decide on the clear icon
     * and whether the name may be accepted.
     */
    private boolean groupNameEmpty = false;
    /**
     * Held so the previous watcher can be removed each time the editor opens, keeping a single one
     * attached.
     */
    private TextWatcher groupNameWatcher;
    /**
     * 填充预览数据
     */
    private void fillPreview(JSONObject preview) throws JSONException {
        // Same late-reply guard as fillAdFields: any missing view skips the whole fill.
        if(tv_activity_edit_ad_max_user == null)
            return;
        if(tv_activity_edit_ad_expose == null)
            return;
        if(tv_activity_edit_ad_ctr == null)
            return;
        if(tv_activity_edit_ad_bargain_content == null)
            return;
        if(tv_activity_edit_ad_cost_content == null)
            return;
        if(tvSuggestion == null)
            return;
        // uv and pv go through formatMoney, so 12345 shows as "12,345.00".
        tv_activity_edit_ad_max_user.setText(formatMoney(preview.getDouble("uv")));
        tv_activity_edit_ad_expose.setText(formatMoney(preview.getDouble("pv")));
        // CTR is shown per mille: avgCtr 0.0123 times 1000 gives 12.3, shown as "12.30‰".
        tv_activity_edit_ad_ctr.setText(formatMoney(preview.getDouble("avgCtr") * 1000.0)+"‰");

        // A missing or unreadable bid range falls back to "0" for both, which editPrice reads as
        // no range.
        try {
            lowPrice = preview.getString("lowPrice");
            highPrice = preview.getString("highPrice");
        }catch (Exception e){
            e.printStackTrace();
            lowPrice = "0";
            highPrice = "0";
        }
        // defPrice is read outside any try, so a missing value throws out of fillPreview and skips
        // the cost block; loadPreview's catch only prints it.
        tv_activity_edit_ad_bargain_content.setText("当前建议出价:" + preview.getString("defPrice") + "元");

        // Any failure in this block, including a missing suggestion after the costs were read,
        // resets both costs to "0", so the cost keypad then hides its notice.
        try {
            minCost = preview.getString("minCost");
            maxCost = preview.getString("maxCost");
            tv_activity_edit_ad_cost_content.setText("转化成本建议出价范围:" + preview.getString("minCost")
                    + "元" + "  ～  "
                    + preview.getString("maxCost") + "元");
            tv_activity_edit_ad_cost_content.setVisibility(View.VISIBLE);
            tvSuggestion.setText(preview.getString("suggestion"));
        }catch (Exception e){
            e.printStackTrace();
            minCost = "0";
            maxCost = "0";
        }
    }

    /**
     * Opens the inline name editor seeded from the displayed ad name and wires three listeners to
     * the field. Focus controls the clear icon and closes the editor. The watcher cleans and
     * limits the text while copying it into the displayed name and adName. The Done action drops
     * focus to close.
     */
    private void showGroupNameEditor(){
        rl_activity_edit_ad_group_name_edit.setVisibility(View.VISIBLE);

        String defaultText = tv_activity_edit_ad_name.getText().toString();
        // This setText runs before the old watcher is removed, so a watcher left from an earlier
        // opening still sees it.
        et_edit_ad_group_name.setText(defaultText);

        if(!TextUtils.isEmpty(defaultText))
            groupNameEmpty = false;
        else
            groupNameEmpty = true;

        et_edit_ad_group_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field is focused and has text. Losing focus
                // hides the icon and closes the editor, which is how the Done action below ends
                // editing.
                if(hasFocus && !groupNameEmpty)
                    iv_edit_ad_group_name.setVisibility(View.VISIBLE);
                else{
                    iv_edit_ad_group_name.setVisibility(View.GONE);
                    if(!hasFocus){
                        hideGroupNameEditor();
                    }
                }
            }
        });

        // Removing first keeps watchers from piling up when the editor is opened more than once.
        et_edit_ad_group_name.removeTextChangedListener(groupNameWatcher);
        groupNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field hides the clear icon and marks the name empty, so Done is
                // refused.
                if(s.length() == 0){
                    iv_edit_ad_group_name.setVisibility(View.GONE);
                    groupNameEmpty = true;
                }else{
                    iv_edit_ad_group_name.setVisibility(View.VISIBLE);
                    groupNameEmpty = false;
                }

                String pureText = et_edit_ad_group_name.getText().toString();
                // 清除末尾的特殊字符
                String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5,:.?!;()\"'，：。？！；、（）“”‘’_]+$";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(pureText);
                pureText = m.replaceAll("").trim();

                //评估字长
                String resultName = "";
                //设定广告组名称上限为48,其中汉字按2个字数统计
                int wordCount = 0;
                int cnCount = 0;
                // Chinese characters count 2 and others 1, and each character is kept only while
                // the running total is at most 48. Because the total only grows, once one
                // character is dropped all later ones are too. Example: 20 Chinese characters use
                // 40, so only 8 of 10 following Latin letters fit.
                for (int i = 0; i < pureText.length(); i++) {
                    char c = pureText.charAt(i);
                    if(isChineseChar(c)){
                        cnCount++;
                    }else{
                        wordCount++;
                    }
                    if(wordCount+cnCount*2<=48){
                        resultName += c;
                    }
                }


                //判断是否有特殊字符
                String newText = et_edit_ad_group_name.getText().toString();
                // The current text differs from the cleaned one only when something was stripped
                // or trimmed. setText inside onTextChanged re-enters this watcher with the new
                // text. Re-entry stops once the text needs no change, because the else branch
                // calls setText only when truncation changed it.
                if(!newText.equals(pureText)){
                    ToastUtil.showOnMainThread("名称必须为中英文字符、数字、下划线或者常见标点符号");
                    et_edit_ad_group_name.setText(resultName);
                    tv_activity_edit_ad_name.setText(resultName);
                    adName = resultName;
                    et_edit_ad_group_name.setSelection(resultName.length());
                }else{
                    if(!resultName.equals(pureText)){
                        et_edit_ad_group_name.setText(resultName);
                        et_edit_ad_group_name.setSelection(resultName.length());
                    }
                    tv_activity_edit_ad_name.setText(resultName);
                    adName = resultName;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        et_edit_ad_group_name.addTextChangedListener(groupNameWatcher);

        et_edit_ad_group_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter on a hardware keyboard arrives as IME_ACTION_UNSPECIFIED, so it is handled
                // like Done. Returning true consumes every action, so the field never moves focus
                // on its own.
                if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED){
                    //收起键盘
                    if(!groupNameEmpty) {
                        // Dropping focus triggers the focus listener above, which hides the editor
                        // and, after the delay, the keyboard.
                        et_edit_ad_group_name.clearFocus();

                        String inputContent = et_edit_ad_group_name.getText().toString();

                        tv_activity_edit_ad_name.setText(inputContent);
                    }else{
                        ToastUtil.showOnMainThread("广告名称不能为空");
                    }
                }
                return true;
            }
        });

        // Focus and the keyboard are requested only when there is a name to edit. The toggle runs
        // through the field's message queue 200 ms after the focus request.
        if (!TextUtils.isEmpty(defaultText)){
            // Setting the same text again, now that the new watcher is attached, runs it once over
            // the starting name.
            et_edit_ad_group_name.setText(defaultText);
            et_edit_ad_group_name.setFocusable(true);//设置输入框可聚集
            et_edit_ad_group_name.setFocusableInTouchMode(true);// 设置触摸聚焦
            et_edit_ad_group_name.requestFocus();//请求焦点

            Runnable task = new Runnable() {
                @Override
                public void run () {
                    InputMethodManager inputManager =(InputMethodManager) EditAdActivity.this.getSystemService( Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's current state rather than forcing it
                    // open.
                    inputManager.toggleSoftInput( 0,InputMethodManager.HIDE_NOT_ALWAYS);
                }
            };
            et_edit_ad_group_name.postDelayed( task, 200 );
        }
    }

    /**
     * The panel hides at once, and the keyboard is hidden 200 ms later through the field's message
     * queue.
     */
    private void hideGroupNameEditor(){
        rl_activity_edit_ad_group_name_edit.setVisibility(View.GONE);
        Runnable task = new Runnable() {
            @Override
            public void run () {
                InputMethodManager inputManager =(InputMethodManager) EditAdActivity.this.getSystemService( Context.INPUT_METHOD_SERVICE);
                // The field's window token is read when the task runs, 200 ms after posting, not
                // when the panel was hidden.
                inputManager.hideSoftInputFromWindow(et_edit_ad_group_name.getWindowToken(),0);
            }
        };
        et_edit_ad_group_name.postDelayed( task, 200 );
    }

    /**
     * Also counts CJK symbols, fullwidth forms and general punctuation as Chinese, so a fullwidth
     * comma or a curly quote weighs 2 in the 48 limit.
     */
    private boolean isChineseChar(char c){
        UnicodeBlock ub = UnicodeBlock.of(c);
        if(ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == UnicodeBlock.GENERAL_PUNCTUATION){
            return true;
        }
        return false;
    }

    /**
     * Always two decimals with comma grouping; DecimalFormat rounds half-even by default, so 0.125
     * gives "0.12".
     */
    public String formatMoney(double value){
        DecimalFormat format = new DecimalFormat("#,##0.00");
        return format.format(value);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_ad;
    }

    @Override
    public void setupViews() {

    }

    /**
     * Reads deliveryResource, which fillAdFields uses to decide whether the switch row shows, and
     * keeps optimizeFlag in step with the switch as the user toggles it.
     */
    @Override
    public void initData() {
        deliveryResource = getIntent().getStringExtra("deliveryResource");
        sb_activity_edit_ad_click.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    optimizeFlag = 1;
                else
                    optimizeFlag = 0;
            }
        });
    }

    @Override
    public void loadAdDetail() {
        // On code 200 it fills the ad fields and only then requests the preview, because
        // loadPreview sends the group id, bidding mode and price that fillAdFields stores. Other
        // codes show the server message. A parse or fill exception dismisses loading and shows a
        // generic error.
        HttpUtil.postWithCookie(this)
                .url(ApiConst.API_AD_EDIT)
                .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                .addParams("advertId", getIntent().getStringExtra("advertId"))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.i("bbb","response0=" + response);
                try {
                    JSONObject responseJson = new JSONObject(response);
                    int responseCode = responseJson.getInt("code");
                    if(responseCode == 200){
                        JSONObject adJson = responseJson.getJSONObject("data");
                        fillAdFields(adJson);
                        loadPreview();
                    }else{
                        ToastUtil.show(EditAdActivity.this,responseJson.getString("message"),Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                    ToastUtil.show(EditAdActivity.this,"获取数据异常",Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(EditAdActivity.this,"获取数据异常",Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 保存广告
     */
    public void saveAd() {
        // The loading indicator is dismissed on every reply path below: success, server error,
        // exception or network failure.
        showLoading("保存中...");
        c builder = HttpUtil.postWithCookie(this)
                .url(ApiConst.API_AD_EDIT_SAVE)
                .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                .addParams("id", getIntent().getStringExtra("advertId"))
                .addParams("name", adName)
                .addParams("biddingPrice", biddingPrice)
                .addParams("isOptimized", optimizeFlag+"");
        // Targeting plan and expected cost are sent only when non-empty.
        if(!TextUtils.isEmpty(orientationId))
            builder.addParams("orientationId",orientationId);
        if(!TextUtils.isEmpty(expectedConvertCost))
            builder.addParams("expectedConvertCost", expectedConvertCost);
        Map<String,String> map = builder.b();
        // Logs each request parameter, masking the ssoId value with asterisks.
        Iterator it4 = map.keySet().iterator();
        //遍历
        while(it4.hasNext()){
            String key4 = (String) it4.next();
            Log.i("bbb","Key4 = "+key4 +", Value4 = " + ("ssoId".equals(key4) ? "***" : map.get(key4)));
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.i("bbb","response=" + response);
                dismissLoading();
                try {
                    JSONObject responseJson = new JSONObject(response);
                    int responseCode = responseJson.getInt("code");
                    // On success a toast shows, then on the UI thread result code 2 is set and the
                    // screen finishes; a caller that launched it through start receives this under
                    // request code 0.
                    if (responseCode == 200) {
                        ToastUtil.show(EditAdActivity.this, "修改成功", Toast.LENGTH_LONG);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setResult(2,new Intent());
                                finish();
                            }
                        });
                    } else {
                        ToastUtil.show(EditAdActivity.this, responseJson.getString("message"), Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    dismissLoading();
                    ToastUtil.show(EditAdActivity.this, "保存数据异常，请重试", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                ToastUtil.show(EditAdActivity.this, "保存数据异常，请重试", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Runs after the ad loads and after each bid, cost or targeting change. Its parameters come
     * from the shared fields, so those must be updated before it is called.
     */
    public void loadPreview() {
        showLoading("加载中...");
        c builder = HttpUtil.postWithCookie(this)
                .url(ApiConst.API_AD_GET_PREVIEW)
                .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                .addParams("advertId", getIntent().getStringExtra("advertId"))
                .addParams("advertGroupId", advertGroupId)
                .addParams("biddingMode", biddingMode)
                .addParams("biddingPrice", biddingPrice);
        // The same id is sent as orientationPlanId here but as orientationId in saveAd.
        if(!TextUtils.isEmpty(orientationId))
            builder.addParams("orientationPlanId",orientationId);
        Map<String,String> map = builder.b();
        Iterator it = map.keySet().iterator();
        while(it.hasNext()){
            String key = (String) it.next();
            Log.i("bbb","Key1 = "+key +", Value1 = " + ("ssoId".equals(key) ? "***" : map.get(key)));
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.i("bbb","response2=" + response);
                dismissLoading();
                // Exceptions, including a missing defPrice in fillPreview, are only printed, and
                // the screen keeps its previous estimates.
                try {
                    JSONObject responseJson = new JSONObject(response);
                    int responseCode = responseJson.getInt("code");
                    if(responseCode == 200){
                        fillPreview(responseJson.getJSONObject("data"));
                    }else{
                        ToastUtil.show(EditAdActivity.this,responseJson.getString("message"),Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only dismisses loading, with no message shown.
                dismissLoading();
            }
        });
    }

    @OnClick(R.id.rl_activity_edit_ad_directional)
    public void rl_activity_edit_ad_directional(){
        // Opens the targeting picker with the current label, delivery resource and ssoId; its
        // reply arrives in onActivityResult under request code 0.
        startActivityForResult(new Intent(this, DirectionalPlanActivity.class)
                .putExtra("text", tv_activity_edit_ad_directional.getText().toString())
                .putExtra("deliveryResource", deliveryResource)
                .putExtra("ssoId", getIntent().getStringExtra("ssoId")), 0);
    }

    @OnClick(R.id.tv_activity_edit_ad_name)
    public void tv_activity_edit_ad_name(){
        showGroupNameEditor();
    }

    @OnClick(R.id.iv_activity_edit_ad_group_name)
    public void iv_activity_edit_ad_group_name(){
        showGroupNameEditor();
    }

    @OnClick(R.id.iv_edit_ad_group_name)
    public void iv_edit_ad_group_name(){
        // Clearing the text goes through the watcher, which hides this icon, marks the name empty
        // and sets both the displayed name and adName to empty.
        et_edit_ad_group_name.setText("");
    }

    /**
     * Opens the bid keypad, showing the preview's suggested range when one is known.
     */
    @OnClick(R.id.rl_activity_edit_ad_bargain)
    public void editPrice() {
        AdKeyboardDialog dialog = new AdKeyboardDialog(this, "出价：", new AdKeyboardDialog.OnAmountConfirmListener() {
            @Override
            public void onAmountConfirmed(final String amount) {
                // Input that does not parse leaves f null and shows an error toast. Above 10, a
                // confirmation dialog is built: its "返回修改" handler reopens this keypad and its
                // "确认提交" handler commits. At 10 or less the amount commits at once. Committing
                // stores the raw text as biddingPrice, shows it with 元, and reloads the preview.
                // Example: "12.5" asks first; "3" commits directly.
                Float f = null;
                try{
                    f = Float.parseFloat(amount);
                }catch (Exception e){
                }
                if (f == null) {
                    ToastUtil.show(EditAdActivity.this, "请输入正确的出价", Toast.LENGTH_LONG);
                }
                else if(f > 10){
                    new com.adorkable.iosdialog.AlertDialog(EditAdActivity.this).a().a("您的出价高于10元").b("返回修改",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editPrice();
                        }
                    }).a("确认提交",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            biddingPrice = amount;
                            tv_activity_edit_ad_bargain.setText(biddingPrice + "元");
                            loadPreview();
                        }
                    }).a(true).b();
                }else{
                    biddingPrice = amount;
                    tv_activity_edit_ad_bargain.setText(biddingPrice + "元");
                    loadPreview();
                }
            }
        });
        // Both bounds "0" (the fallback from fillPreview), or either still null before any
        // preview, hides the notice. Otherwise it reads, for example, "建议出价：0.5-1.2元" for lowPrice
        // "0.5" and highPrice "1.2".
        if(lowPrice != null && highPrice != null){
            if(lowPrice.equals("0") && highPrice.equals("0")){
                dialog.hideNoLimit();
            }else{
                dialog.showNotice("建议出价：" + lowPrice + "-" + highPrice + "元");
            }
        }else{
            dialog.hideNoLimit();
        }
        dialog.show();
    }

    /**
     * Opens the conversion-cost keypad, with its suggested range taken from minCost and maxCost.
     */
    @OnClick(R.id.rl_activity_edit_ad_cost)
    public void editZhuanhua(){
        AdKeyboardDialog dialog = new AdKeyboardDialog(this, "转化期望成本：", new AdKeyboardDialog.OnAmountConfirmListener() {
            @Override
            public void onAmountConfirmed(final String amount) {
                // Same flow and threshold of 10 as editPrice, but committing sets
                // expectedConvertCost, which saveAd then sends, and updates the cost label.
                Float f = null;
                try{
                    f = Float.parseFloat(amount);
                }catch (Exception e){
                }
                if (f == null) {
                    ToastUtil.show(EditAdActivity.this, "请输入正确的出价", Toast.LENGTH_LONG);
                }
                else if(f > 10){
                    new com.adorkable.iosdialog.AlertDialog(EditAdActivity.this).a().a("您的出价高于10元").b("返回修改",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editZhuanhua();
                        }
                    }).a("确认提交",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            expectedConvertCost = amount;
                            tv_activity_edit_ad_cost.setText(amount + "元");
                            loadPreview();
                        }
                    }).a(true).b();
                }else{
                    expectedConvertCost = amount;
                    tv_activity_edit_ad_cost.setText(amount + "元");
                    loadPreview();
                }
            }
        });
        // Same "0"/"0" and null rules as the bid notice, applied to the cost range from the
        // preview.
        if(minCost != null && maxCost != null){
            if(minCost.equals("0") && maxCost.equals("0")){
                dialog.hideNoLimit();
            }else{
                dialog.showNotice("建议出价：" + minCost + "-" + maxCost + "元");
            }
        }else{
            dialog.hideNoLimit();
        }
        dialog.show();
    }

    @Override
    public void onRightAction() {
        // Saving is started from the toolbar's right action.
        saveAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 is handled, whatever the result code, and a reply without data
        // changes nothing. The label always updates, but the preview reloads only when the
        // returned id differs from the current one.
        if(requestCode == 0){
            if(data != null){
                String orientationName = data.getStringExtra("name");
                tv_activity_edit_ad_directional.setText(orientationName);

                if(!orientationId.equals(data.getStringExtra("id"))){
                    orientationId = data.getStringExtra("id");

                    loadPreview();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
