/*
 * Shows the signed-in user's profile. initData reads the user-info JSON string from PrefsUtils,
 * which SettingActivity's logout empties. It parses the string with fastjson into a UserBean and
 * copies six of its fields into the bound TextViews.
 */
package com.sina.fuyi.ui.usercenter;

import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.jarhead.common.util.PrefsUtils;
import com.sina.fuyi.R;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.bean.UserBean;

public class UserInfoActivity extends ToolBarActivity {

    @Bind(R.id.tv_activity_user_info_username_content)
    TextView tv_activity_user_info_username_content;
    @Bind(R.id.tv_activity_user_info_fullname_content)
    TextView tv_activity_user_info_fullname_content;
    @Bind(R.id.tv_activity_user_info_contact_name_content)
    TextView tv_activity_user_info_contact_name_content;
    @Bind(R.id.tv_activity_user_info_number_content)
    TextView tv_activity_user_info_number_content;
    @Bind(R.id.tv_activity_user_info_address_content)
    TextView tv_activity_user_info_address_content;
    @Bind(R.id.tv_activity_user_info_area_content)
    TextView tv_activity_user_info_area_content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        String userInfo = PrefsUtils.getString(UserInfoActivity.this, PrefsUtils.KEY_USER_INFO);
        // fastjson returns null for null or empty text. After a logout has stored "", the first
        // setText below throws a NullPointerException.
        UserBean userBean = JSON.parseObject(userInfo, UserBean.class);
        // A null getter result is accepted by setText, and the view then shows empty text.
        tv_activity_user_info_username_content.setText(userBean.getName());
        tv_activity_user_info_fullname_content.setText(userBean.getFull_name());
        tv_activity_user_info_contact_name_content.setText(userBean.getContact_name());
        tv_activity_user_info_number_content.setText(userBean.getContact_phone());
        tv_activity_user_info_address_content.setText(userBean.getAddress());
        tv_activity_user_info_area_content.setText(userBean.getRegion());
    }

    @Override
    public void onRightAction() {

    }
}
