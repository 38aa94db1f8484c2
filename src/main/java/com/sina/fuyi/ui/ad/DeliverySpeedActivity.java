/*
 * Lets the user pick one of two delivery speeds and returns the choice to the caller. initData
 * reads the incoming label and replays the matching row click. Each click handler shows one check
 * icon, hides the other and records the label in selectedSpeed. onRightAction returns that label
 * and closes the screen.
 */
package com.sina.fuyi.ui.ad;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.sina.fuyi.R;
import com.sina.fuyi.base.ToolBarActivity;

public class DeliverySpeedActivity extends ToolBarActivity {

    @Bind(R.id.iv_activity_delivery_speed_standard)
    ImageView iv_activity_delivery_speed_standard;
    @Bind(R.id.rl_activity_delivery_speed_standard)
    RelativeLayout rl_activity_delivery_speed_standard;
    @Bind(R.id.rl_activity_delivery_speed_quick)
    RelativeLayout rl_activity_delivery_speed_quick;
    @Bind(R.id.iv_activity_delivery_speed_quick)
    ImageView iv_activity_delivery_speed_quick;

    /**
     * Holds the current choice as the display label itself. It stays at the standard label when
     * the incoming extra matches neither option.
     */
    private String selectedSpeed="标准投放";

    @Override
    public int getLayoutId() {
        return R.layout.activity_delivery_speed;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        String deliverySpeed=getIntent().getStringExtra("deliverySpeed");
        // Calling the click handlers here reuses their icon and state updates, so the bound views
        // must already exist when initData runs.
        if(deliverySpeed.equals("标准投放")){
            rl_activity_delivery_speed_standard();
        }else if(deliverySpeed.equals("快速投放")){
            rl_activity_delivery_speed_quick();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRightAction() {
        Intent intent=new Intent();
        intent.putExtra("deliverySpeed",selectedSpeed);
        // The label goes back under the same "deliverySpeed" key it arrived under, with
        // RESULT_CANCELED as the code. A caller therefore has to read the extra rather than check
        // for RESULT_OK.
        setResult(RESULT_CANCELED,intent);

        finish();
    }

    @OnClick(R.id.rl_activity_delivery_speed_standard)
    public void rl_activity_delivery_speed_standard(){
        iv_activity_delivery_speed_standard.setVisibility(View.VISIBLE);
        iv_activity_delivery_speed_quick.setVisibility(View.GONE);
        selectedSpeed="标准投放";
    }

    @OnClick(R.id.rl_activity_delivery_speed_quick)
    public void rl_activity_delivery_speed_quick(){
        iv_activity_delivery_speed_quick.setVisibility(View.VISIBLE);
        iv_activity_delivery_speed_standard.setVisibility(View.GONE);
        selectedSpeed="快速投放";
    }
}
