/*
 * Handles the buy_order_list reply for SelectOrderActivity. onStart and onFinish show and hide the
 * activity's loading dialog around the request. When return_code is 0 and data is the empty array,
 * it asks whether to go shopping and wires the two dialog buttons to ExitDialogListener and
 * ShopRedirectListener. Otherwise it parses each order together with its embedded user_site,
 * appends both to the activity's lists and to the AppConfig lists that CallWaterActivity reads,
 * and shows the first order.
 */
package com.talvovan.carrywatermall.callwater;

import android.widget.Button;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.MessageDialog;
import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.model.DeliveryInfo;
import com.talvovan.carrywatermall.model.OrderInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

final class SelectOrderCallback extends ResponseHandler {

    /**
     * Package-visible so that ExitDialogListener and ShopRedirectListener can reach the activity
     * through this callback.
     */
    final SelectOrderActivity selectActivity;

    SelectOrderCallback(SelectOrderActivity selectActivity) {
        this.selectActivity = selectActivity;
    }

    @Override
    public final void onStart() {
        selectActivity.dialog.show();
    }

    @Override
    public final void onSuccess(String responseMessage) {
        try {

            System.out.println("response:" + responseMessage);

            JSONObject jsonObject = new JSONObject(responseMessage);
            int resultCode = jsonObject.getInt("return_code");

            // These four codes are shown as a bare number in a toast, with no text.
            if (resultCode == 1001 || resultCode == 1002 || resultCode == 1003 || resultCode == 1101) {
                Toast.makeText(selectActivity.getApplicationContext(), resultCode + "", Toast.LENGTH_SHORT).show();
            } else if (resultCode == 0) {
                String data = jsonObject.getString("data");

                // data is compared with the literal text [] as a string. An empty array written
                // any other way, such as with spaces, falls through to parsing: the loop does not
                // run, the AppConfig lists end up empty, and nothing is shown.
                if (data.equals("[]")) {
                    MessageDialog dialog = new MessageDialog(selectActivity, R.style.mydialog, 2);
                    dialog.show();
                    dialog.setTitleText("提示");
                    dialog.setContentText("您当前没有剩余的桶装水，是否去商城购买?");
                    // The ok button gets the cancel label and the cancel button gets the confirm
                    // label. The listeners are attached by button id, so ok closes the screen and
                    // cancel goes shopping.
                    dialog.setOkText("取消");
                    dialog.setCancelText("确定");
                    dialog.setCanceledOnTouchOutside(false);

                    Button button_ok = (Button) dialog
                            .findViewById(R.id.public_dialog_button_ok);
                    Button button_cancel = (Button) dialog
                            .findViewById(R.id.public_dialog_button_cancel);

                    button_ok.setOnClickListener(new ExitDialogListener(this, dialog));
                    button_cancel.setOnClickListener(new ShopRedirectListener(this, dialog));
                } else {
                    JSONArray jsonArray = new JSONArray(data);
                    JSONObject jsonObj = null;

                    AppConfig appConfig = AppConfig.getInstance();
                    // The AppConfig lists are shared with CallWaterActivity. They are emptied
                    // before refilling, so a repeated query replaces them instead of appending.
                    appConfig.orders.clear();
                    appConfig.deliverySites.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObj = (JSONObject) jsonArray.get(i);
                        OrderInfo order = new OrderInfo();
                        order.setOrderNo(jsonObj.getString("order_no"));
                        // These values are discarded, but the reads still require each key to
                        // exist with a compatible type. A missing key throws, and the catch shows
                        // the unknown-error toast.
                        jsonObj.getLong("user_id");
                        jsonObj.getInt("item_id");
                        jsonObj.getLong("pm_id");
                        order.setPmNum(jsonObj.getInt("pm_num"));
                        order.setBucketNum(jsonObj.getInt("bucket_num"));
                        order.setSum(jsonObj.getString("sum"));
                        order.setBrand(jsonObj.getString("item_bname"));// 品牌
                        String user_site = jsonObj.getString("user_site");// 地址

                        // user_site is read as text and parsed again into its own object.
                        JSONObject valuesAddr = new JSONObject(user_site);
                        // Each order takes the DeliveryInfo singleton right after clearing it.
                        // That same object goes into the activity's sites and into
                        // AppConfig.deliverySites.
                        DeliveryInfo.clearInstance();
                        DeliveryInfo address = DeliveryInfo.getInstance();

                        address.setSiteId(valuesAddr.getString("site_id"));
                        valuesAddr.getString("user_id");
                        // Reply keys and setters do not line up by name: consignee goes to site
                        // name, consignee_phone to region, region to address, and address to
                        // contact. The contact value is what showOrder displays.
                        address.setSiteName(valuesAddr.getString("consignee"));// 地址简称
                        address.setSiteRegion(valuesAddr.getString("consignee_phone"));// 电话
                        address.setSiteAddress(valuesAddr.getString("region"));// 省市信息+详细地址
                        address.setSiteContact(valuesAddr.getString("address"));// 地址详细
                        valuesAddr.getString("latitude");
                        valuesAddr.getString("longitude");
                        address.setSiteStatus(valuesAddr.getInt("is_default"));
                        selectActivity.sites.add(address);

                        order.setInvoiceTitle(jsonObj.getString("invoice_title"));
                        order.setRemark(jsonObj.getString("remark"));
                        order.setSurplus(jsonObj.getInt("surplus"));
                        String status = jsonObj.getString("order_status");
                        // Status values 1 to 4 become the labels created, paid, refunding and
                        // refunded. Any other value leaves the order status unset.
                        if (status.equals("1")) {
                            order.setOrderStatus("已生成");
                        } else if (status.equals("2")) {
                            order.setOrderStatus("已付款");
                        } else if (status.equals("3")) {
                            order.setOrderStatus("退款中");
                        } else if (status.equals("4")) {
                            order.setOrderStatus("已退款");
                        }
                        // order_date is treated as milliseconds since the epoch and formatted as
                        // year/month/day hours:minutes:seconds in the device's default time zone.
                        Date orderDate = new Date(jsonObj.getLong("order_date"));
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        order.setOrderDate(sdf.format(orderDate).toString());// 订单日期
                        order.setStationName(jsonObj.getString("station_name"));

                        selectActivity.orders.add(order);
                        // Only the first order is shown. sites.get(0) is its site because sites
                        // and orders grow together. An exception thrown from showOrder ends the
                        // loop, so the later orders are never stored.
                        if (i == 0) {
                            OrderInfo orderItem = order;
                            DeliveryInfo addressItem = selectActivity.sites.get(0);
                            selectActivity.showOrder(orderItem, addressItem);
                        }

                        appConfig.orders.add(order);
                        appConfig.deliverySites.add(address);
                    }
                }
            } else {
                // Any other return code gets the generic unknown-error toast.
                Toast.makeText(selectActivity.getApplicationContext(), selectActivity.getResources().getString(R.string.unknow_error), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(selectActivity.getApplicationContext(),
                    selectActivity.getResources().getString(R.string.unknow_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // A connection failure only shows a toast. The form stays empty and orderNo stays null.
        Toast.makeText(selectActivity.getApplicationContext(), selectActivity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        selectActivity.dialog.dismiss();
    }
}
