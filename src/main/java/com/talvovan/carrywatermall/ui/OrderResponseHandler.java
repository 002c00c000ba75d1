/*
 * Parses the purchase-order list response for OrderRecordsPage and updates the page's shared
 * state. On return code 0, each row of the data array becomes an OrderInfo appended to buyOrders,
 * and its user_site object becomes a DeliveryInfo appended to addresses; the paging flag and
 * footer are then updated and the adapter redrawn. The four listed error codes toast the code
 * itself, any other code or a parse exception toasts a generic error, and a transport failure
 * toasts a connection error. Each of these paths also clears loading.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.model.DeliveryInfo;
import com.talvovan.carrywatermall.model.OrderInfo;

import org.json.JSONArray;
import org.json.JSONObject;

final class OrderResponseHandler extends ResponseHandler 
{
	private OrderRecordsPage owner;
	
	OrderResponseHandler(OrderRecordsPage owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onStart() 
	{
		return;
	}
	
	@Override
	public void onSuccess(String content) 
	{
		try
		{
			JSONObject jsonObject = null;
			System.out.println("response:" + content);
			
			jsonObject = new JSONObject(content);
			// A missing or non-numeric return_code throws and ends up in the catch below.
			int returnCode = jsonObject.getInt("return_code");

			// These four codes are shown as the raw number in the toast.
			if(returnCode == 1001 || 
			   returnCode == 1002 || 
			   returnCode == 1003 ||
			   returnCode == 1101) 
			{
				owner.loading = false;
				Toast.makeText(owner.activity, String.valueOf(returnCode), Toast.LENGTH_SHORT).show();
			}
			else if(returnCode == 0) 
			{
				String data = jsonObject.getString("data");
				if (data != null) 
				{
					JSONArray jsonarray = new JSONArray(data);
					System.out.println("买水订单数量size:" + jsonarray.length());
					
					// Rows are appended, not replaced; OrderRecordsHandler clears buyOrders before
					// asking for page 0, so a fresh load starts empty.
					for (int i = 0; i < jsonarray.length(); i++) 
					{
						JSONObject jsonobject = (JSONObject) jsonarray.get(i);
						OrderInfo orderInfo = new OrderInfo();
						
						orderInfo.packageName = jsonobject.getString("pm_name");
						orderInfo.setOrderNo(jsonobject.getString("order_no"));
						jsonobject.getLong("user_id");
						jsonobject.getInt("item_id");
						jsonobject.getLong("pm_id");
						orderInfo.setPmNum(jsonobject.getInt("pm_num"));
						orderInfo.setBucketNum(jsonobject.getInt("bucket_num"));
						orderInfo.setSum(jsonobject.getString("sum"));
						String user_site = jsonobject.getString("user_site");
						
						// user_site arrives as a JSON string and is parsed again as its own
						// object.
						JSONObject siteJson =new JSONObject(user_site);
						DeliveryInfo.clearInstance();  
						DeliveryInfo site =  DeliveryInfo.getInstance(); 
						site.setSiteId(siteJson.getString("site_id"));
						siteJson.getString("user_id");
						site.setSiteName(siteJson.getString("consignee"));
						site.setSiteRegion(siteJson.getString("consignee_phone"));
						site.setSiteAddress(siteJson.getString("region"));
						site.setSiteContact(siteJson.getString("address"));
						siteJson.getString("latitude");
						siteJson.getString("longitude");
						site.setSiteStatus(siteJson.getInt("is_default"));  
						
						owner.addresses.add(site);
						
						// The order's consignee fields are read straight from the site JSON,
						// separately from the DeliveryInfo setters above.
						orderInfo.consignee = siteJson.getString("consignee");
						orderInfo.consigneePhone = siteJson.getString("consignee_phone");
						orderInfo.region = siteJson.getString("address");
						orderInfo.setBrand(jsonobject.getString("item_bname"));
						orderInfo.setItemName(jsonobject.getString("item_tname"));
						orderInfo.setInvoiceTitle(jsonobject.getString("invoice_title"));
						orderInfo.setRemark(jsonobject.getString("remark"));
						orderInfo.setSurplus(jsonobject.getInt("surplus")); 
						orderInfo.setOrderStatus(jsonobject.getString("order_status"));
						orderInfo.setOrderDate(jsonobject.getString("order_date"));
						orderInfo.setStationName(jsonobject.getString("station_name"));
						owner.buyOrders.add(orderInfo);
					}
					
					// A short page marks the end. The request asks for 20 rows, so 13 rows set
					// hasMore false and hide the more text, while exactly 20 leave paging open.
					if(jsonarray.length() < 20) 
					{
						owner.hasMore = false;
					}
					else 
					{
						owner.hasMore = true;
					}
					
					if(!owner.hasMore) 
					{						
						owner.footerMoreText.setVisibility(View.GONE);
					}
					
					owner.loading = false;
					// The progress footer is hidden and the adapter notified only after all rows
					// are added, so the list redraws once per page.
					owner.footerProgress.setVisibility(View.GONE); 
					owner.buyAdapter.notifyDataSetChanged();
				}
				else 
				{
					owner.footerMoreText.setText("暂无数据"); 
					owner.hasMore = false;
				}
			}
			else 
			{
				owner.loading = false;
				Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.unknow_error), Toast.LENGTH_SHORT).show();
			}	
		}
		catch (Exception e) 
		{
			// A JSON or cast failure in any row abandons the rest of the page; rows already
			// appended stay in buyOrders, but the adapter is not notified on this path.
			e.fillInStackTrace();
			owner.loading = false;
			Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.unknow_error), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onFailure(Throwable error, String response) 
	{
		// A transport failure only clears loading and shows a toast; the footer progress is left
		// as it was.
		owner.loading = false;
		Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onFinish() 
	{
		return;
	}
}
