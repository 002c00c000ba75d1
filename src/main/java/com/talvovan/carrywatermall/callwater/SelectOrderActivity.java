/*
 * Drives the call-water form. onCreate wires the views and posts a buy_order_list request.
 * SelectOrderCallback then fills orders, sites and the AppConfig lists and passes the first order
 * to showOrder, which sets orderNo and the maxCount cap. The plus and minus views step the count
 * between 0 and that cap. Tapping the order row opens CallWaterActivity under request code 301 to
 * pick another order. The call button posts submit_call_order with the shown order number, count
 * and remark.
 */
package com.talvovan.carrywatermall.callwater;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.buywater.BuyWaterListActivity;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.common.LoadingDialog;
import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.model.DeliveryInfo;
import com.talvovan.carrywatermall.model.OrderInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class SelectOrderActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView titleView;// 标题
    private Button backButton;// 返回键
    private Button cartButton;// 购物车键

    private LinearLayout selectLayout;// 订单选择
    private TextView orderNoView;
    private TextView remainingView;// 剩余桶数
    private TextView brandView;// 品牌
    private TextView cityView;// 配送地址
    private TextView minusButton;// 减号
    private TextView plusButton;// 加号
    private TextView numberView;// 数量
    private EditText remarkInput;// 备注
    private Button callButton;// 叫水按钮

    // 当前订单的数量
    private int maxCount = 0;
    /**
     * Order number of the order on screen. It is null until showOrder runs, and while it is null
     * submitCallOrder refuses to post. It is also passed to CallWaterActivity as orderno.
     */
    private String orderNo;
    /**
     * Package-visible so that SelectOrderCallback can show it in onStart and dismiss it in
     * onFinish around the order query.
     */
    LoadingDialog dialog;

    /**
     * Filled by SelectOrderCallback in reply order. The delivery site at each index in sites
     * belongs to the order at the same index here, because both lists grow once per order.
     */
    ArrayList<OrderInfo> orders;
    ArrayList<DeliveryInfo> sites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_order);
        dialog = new LoadingDialog(this, R.style.mydialog);

        OrderInfo.getInstance();
        orders = new ArrayList<OrderInfo>();
        sites = new ArrayList<DeliveryInfo>();

        backButton = (Button) findViewById(R.id.water_left_button);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.middle_title);
        titleView.setText("叫水");
        backButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.title_return_button));

        orderNoView = (TextView) findViewById(R.id.ding_danhao);
        remainingView = (TextView) findViewById(R.id.shengyu_num);
        brandView = (TextView) findViewById(R.id.pingpai);
        cityView = (TextView) findViewById(R.id.shiqu);
        findViewById(R.id.xiangxidizhi);
        findViewById(R.id.adress_name);
        findViewById(R.id.peisongzhan);
        minusButton = (TextView) findViewById(R.id.jianhao_button);
        minusButton.setOnClickListener(this);
        plusButton = (TextView) findViewById(R.id.jiahao_button);
        plusButton.setOnClickListener(this);
        numberView = (TextView) findViewById(R.id.select_num_value);
        remarkInput = (EditText) findViewById(R.id.beizhu_value);
        selectLayout = (LinearLayout) findViewById(R.id.select_id_top);
        selectLayout.setOnClickListener(this);
        callButton = (Button) findViewById(R.id.call_button_result);
        callButton.setOnClickListener(this);

        cartButton = (Button) findViewById(R.id.water_right_button);
        cartButton.setOnClickListener(this);
        // The right title button becomes a cart shortcut that opens BuyWaterListActivity.
        cartButton.setVisibility(Button.VISIBLE);
        cartButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gouwuche));

        try {
            RequestParams requestParams = new RequestParams();
            JSONObject jsonParams = new JSONObject();
            String userSession = AppConfig.getInstance().getUserSession();
            requestParams.put("request", userSession);
            requestParams.put("action", "buy_order_list");

            jsonParams.put("app_id", AppConfig.getInstance().getAppId());
            jsonParams.put("app_version", AppConfig.getInstance().getAppVersion());

            // 分页
            jsonParams.put("size", 1000);
            // Page size 1000 starting at page 0, so one request covers up to 1000 orders.
            jsonParams.put("current", 0);
            jsonParams.put("type", 1);

            requestParams.put("param", jsonParams.toString());

            // The reply arrives later through SelectOrderCallback. Until then the order fields
            // stay empty and orderNo stays null.
            HttpClientHolder.client.post(ApiConfig.baseUrl, requestParams,
                    new SelectOrderCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            // Only exceptions while building or posting the request reach this catch. Network
            // failures are reported by the callback's onFailure instead.
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows an order and its delivery site and sets the count limit to the order's surplus; a
     * current count above a lower new limit comes down to it.
     */
    final void showOrder(OrderInfo orderInfo, DeliveryInfo deliveryInfo) {
        orderNo = orderInfo.getOrderNo();
        orderNoView.setText("订单号: " + orderNo);
        remainingView.setText("剩余: " + orderInfo.getSurplus() + "桶");
        brandView.setText("品牌: " + orderInfo.getBrand());
        // cityView shows the site's contact field, which SelectOrderCallback fills from the
        // address value in the reply.
        cityView.setText(deliveryInfo.getSiteContact());
        // A remark equal to the literal text "null", or an empty remark, leaves the input
        // untouched. Any text already in the box stays.
        if (!"null".equals(orderInfo.getRemark()) && !TextUtils.isEmpty(orderInfo.getRemark())) {
            remarkInput.setText(orderInfo.getRemark());
        }
        this.maxCount = orderInfo.getSurplus();
        // The count view must hold an integer here, or valueOf throws out of showOrder. For
        // example, with surplus 3 a count of 5 drops to 3, while a count of 2 stays 2.
        if (Integer.valueOf(numberView.getText().toString().trim()) > maxCount) {
            numberView.setText(maxCount + "");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.water_left_button) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else if (id == R.id.jianhao_button) {
            // Minus: parses the shown count and lowers it by one, stopping at 0, so 1 becomes 0
            // and 0 stays 0. Text that is not a number is caught, and the count is left unchanged.
            String orderNum = numberView.getText().toString().trim();
            try {
                if (!TextUtils.isEmpty(orderNum)) {
                    int defaultCount = Integer.valueOf(orderNum);
                    if (defaultCount > 0) {
                        defaultCount--;
                        numberView.setText(defaultCount + "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.jiahao_button) {
            // Plus: raises the count only while it is below maxCount. For example, with surplus 3
            // the count goes from 2 to 3, and after that stays at 3.
            String orderNum = numberView.getText().toString().trim();
            try {
                if (!TextUtils.isEmpty(orderNum)) {
                    int defaultCount = Integer.valueOf(orderNum);
                    if (defaultCount < maxCount) {
                        defaultCount++;
                        numberView.setText(defaultCount + "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.select_id_top) {
            Intent intent = new Intent(getApplicationContext(), CallWaterActivity.class);
            intent.putExtra("extry_default", "select_order");
            // CallWaterActivity hands this number to its adapter. It is null if no order has been
            // shown yet.
            intent.putExtra("orderno", orderNo);
            // onActivityResult matches request code 301. CallWaterHandler also answers with result
            // code 301.
            startActivityForResult(intent, 301);// 上一层activity
        } else if (id == R.id.call_button_result) {
            submitCallOrder();
        } else if (id == R.id.water_right_button) {
            startActivity(new Intent(SelectOrderActivity.this, BuyWaterListActivity.class));
        }

    }

    /**
     * Posts submit_call_order for the shown order and count, and sends the reply to
     * CallOrderCallback. If no order is shown, or the count is 0, it shows a missing-parameters
     * toast instead.
     */
    private void submitCallOrder() {
        // 提交叫水订单
        try {
            // Only the exact text 0 is rejected. The buttons never take the count below 0, so this
            // check covers the low end.
            if (TextUtils.isEmpty(orderNo) || numberView.getText().toString().trim().equals("0")) {
                Toast.makeText(getApplicationContext(), "参数不全", Toast.LENGTH_SHORT).show();
            } else {
                RequestParams requestParams = new RequestParams();
                AppConfig appConfig = AppConfig.getInstance();

                JSONObject jsonParams = new JSONObject();
                String userSession = AppConfig.getInstance().getUserSession();
                requestParams.put("request", userSession);
                requestParams.put("action", "submit_call_order");

                jsonParams.put("app_id", appConfig.getAppId());
                jsonParams.put("app_version", appConfig.getAppVersion());
                jsonParams.put("buy_order_no", orderNo);
                // call_num is sent as the trimmed text of the count view, so it is a string, not a
                // number.
                jsonParams.put("call_num", numberView.getText().toString().trim());
                // The remark is whatever is in the input: either text the user typed or the
                // order's remark that showOrder filled in.
                jsonParams.put("remark", remarkInput.getText().toString().trim());

                requestParams.put("param", jsonParams.toString());
                System.out.println(requestParams);

                HttpClientHolder.client.post(ApiConfig.baseUrl, requestParams,
                        new CallOrderCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从地址单选择界面返回的数据

        if (requestCode == 301) {// 标识数据来自选择订单界面
            if (data != null) {// 从单选订单列表选择回来的订单
                // A non-null data intent with no extras would make getExtras return null and throw
                // here. CallWaterHandler always adds call_water.
                String values = data.getExtras().getString("call_water");
                if (!TextUtils.isEmpty(values) & "call_water".equals(values)) {
                    // The order comes from the OrderInfo and DeliveryInfo singletons, not from the
                    // intent, so whatever instances were set last are the ones shown.
                    if (DeliveryInfo.getInstance() != null
                            && OrderInfo.getInstance() != null) {
                        this.showOrder(OrderInfo.getInstance(),
                                DeliveryInfo.getInstance());
                    }

                }

            }
        }
    }
}
