/*
 * Result screen for a finished transfer, filled from the TransferSuccessBean passed as the "info"
 * extra: amount, balance, client name, time, memo and account name. The toolbar's right action
 * opens this client's record list through TransferAcountRecordActivity.launch with the bean's
 * client_id and full_name, and shows a toast instead when no bean is present. The keep-transfer
 * button opens TransferAcountActivity and finishes this screen so it does not stay on the back
 * stack.
 */
package com.sina.fuyi.ui.main;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jarhead.common.util.ToastUtil;
import com.sina.fuyi.R;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.bean.TransferSuccessBean;
import com.sina.fuyi.util.FontCache;
import com.sina.fuyi.util.FormatUtil;

public class TransferAcountSuccessActivity extends ToolBarActivity {


    @Bind(R.id.tvMoney)
    TextView tvMoney;
    @Bind(R.id.tvBalance)
    TextView tvBalance;
    @Bind(R.id.tvClientName)
    TextView tvClientName;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvExt)
    TextView tvExt;
    @Bind(R.id.tvAccount)
    TextView tvAccount;

    /**
     * Set in initData from the intent; onRightAction reads its client_id and full_name.
     */
    TransferSuccessBean transferInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuan_zhang_success;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onRightAction() {
        if (transferInfo == null) {
            ToastUtil.show("客户信息不完整，请返回重试");
        } else {
            TransferAcountRecordActivity.launch(this, transferInfo.client_id, transferInfo.full_name);
        }

    }

    @Override
    public void initViews() {
        tvMoney.setTypeface(FontCache.getDefaultTypeface(this));
        tvBalance.setTypeface(FontCache.getDefaultTypeface(this));
    }

    @Override
    public void initData() {
        transferInfo = (TransferSuccessBean) getIntent().getSerializableExtra("info");
        tvBalance.setText(transferInfo.balance);
        tvExt.setText("备注：" + transferInfo.memo);
        tvClientName.setText(transferInfo.full_name);
        tvMoney.setText(transferInfo.point);
        tvTime.setText(FormatUtil.formatDateTime(transferInfo.date));
        tvAccount.setText(transferInfo.name);
    }

    @OnClick(R.id.tvKeepTransfer)
    public void tvKeepTransfer() {
        openActivity(TransferAcountActivity.class);
        finish();
    }
}
