/*
 * Shows a product list of WaterItem entries, one row per item with name, market price, discounted
 * price and a picture. Rows are recycled through a tagged holder. Pictures are fetched
 * asynchronously by the supplied Universal Image Loader instance, using the display options passed
 * in.
 */
package com.talvovan.carrywatermall.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.model.WaterItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 购买水的适配器
 * 
 */
public final class BuyWaterAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Replaced by the caller's list in the constructor; the adapter only reads it.
	 */
	private ArrayList<WaterItem> products = new ArrayList<WaterItem>();

	private ImageLoader imageLoader;

	private DisplayImageOptions displayOptions;

	/**
	 * alist is a raw ArrayList assigned straight to products, so its elements must be WaterItem or
	 * getView fails with a ClassCastException.
	 */
	public BuyWaterAdapter(Context context, ArrayList alist, Handler handler,
			ImageLoader imageLoader, DisplayImageOptions displayOptions) {
		this.products = alist;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BuyWaterViewHolder holder = null;

		if (convertView == null) {

			holder = new BuyWaterViewHolder();

			convertView = inflater.inflate(R.layout.buy_water_adapter, null);
			holder.image = (ImageView) convertView.findViewById(R.id.buy_face);
			holder.name = (TextView) convertView.findViewById(R.id.buy_name);
			holder.marketPrice = (TextView) convertView
					.findViewById(R.id.buy_shichangjia);
			holder.discountPrice = (TextView) convertView
					.findViewById(R.id.buy_zhenhoujia);

			convertView.setTag(holder);
		} else {
			holder = (BuyWaterViewHolder) convertView.getTag();
		}

		WaterItem waterInfo = products.get(position);

		holder.name.setText(waterInfo.getWaterName());

		holder.marketPrice.setText("市场价:" + waterInfo.getWaterPrice() + "元/桶");
		holder.discountPrice.setText("折后价:" + waterInfo.getDiscountPrice() + "元/桶");
		String url = waterInfo.getPictureUrl();
		if (!url.contains("http://")) {
			url = "http://" + url;
		}

		// The image is fetched asynchronously, so the row is returned before the picture arrives.
		imageLoader.displayImage(url,
				holder.image, displayOptions);

		return convertView;
	}

	final static class BuyWaterViewHolder {

		ImageView image;

		TextView name;

		TextView marketPrice;

		TextView discountPrice;

	}

}
