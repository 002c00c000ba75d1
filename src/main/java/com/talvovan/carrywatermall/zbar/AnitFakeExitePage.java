/*
 * Shows the outcome of a supervision-code query using fields held in the shared UserProfile
 * singleton. onCreate sets up the title bar and marks part of the share hint in red. It then picks
 * between two layouts based on queryCount and copies the query time, product name, production
 * date, code and enterprise into text views. The back button closes the page with a slide-right
 * animation. The share button opens SelectSharePopupWindow with content type 2, the code and the
 * product name, so the share text there names the product.
 */
package com.talvovan.carrywatermall.zbar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.model.UserProfile;

public class AnitFakeExitePage extends BaseActivity  implements OnClickListener  {
		private Button leftButton;
		private Button rightButton;
		private TextView shareHintText;
		private TextView titleView;
		/**
		 * Read from the singleton once in onCreate; onClick later reads code and productName from
		 * the same instance.
		 */
		private UserProfile waterInfo;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.anitfake_exitepage);
			waterInfo =UserProfile.getInstance();
			findViewById(R.id.login_title);
			leftButton = (Button) findViewById(R.id.water_left_button);
			rightButton =(Button) findViewById(R.id.water_right_button);
			leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_return_button));
			rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_image_share));
			leftButton.setOnClickListener(this);
			rightButton.setVisibility(View.VISIBLE);
			
			rightButton.setOnClickListener(this);

			shareHintText =(TextView) findViewById(R.id.button_bianse);
			String text = shareHintText.getText().toString().trim();
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			 ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
			 // Colors characters 3 through 11 red. The hint text must be at least 12 characters
			 // long, or setSpan throws. EXCLUSIVE_INCLUSIVE means text inserted at index 12 would
			 // also be colored.
			 builder.setSpan(redSpan, 3, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			 shareHintText.setText(builder);
			 
			 
			 titleView=(TextView) findViewById(R.id.middle_title);
			 titleView.setText("监管码查询结果");
			 
			 // When queryCount is exactly 1, the remind message, the first-check row and its
			 // divider are hidden, and the happy image is shown. Any other count keeps those views
			 // visible and shows the tip icon.
			 if(waterInfo.queryCount==1)
			 		{
					
					TextView remindMessage = (TextView)findViewById(R.id.remind_message);
					RelativeLayout relativeFirstCheck=(RelativeLayout)findViewById(R.id.relative_first_check);
					View firstLineView = findViewById(R.id.first_line);
					remindMessage.setVisibility(View.GONE);
					relativeFirstCheck.setVisibility(View.GONE);
					firstLineView.setVisibility(View.GONE);
				
					((ImageView)findViewById(R.id.remind_msg_image)).setBackgroundDrawable(getResources().getDrawable(R.drawable.result_image_happy));
					
					}
			 else {
			 	//慎防假冒结果页面，提示图标
					((ImageView)findViewById(R.id.remind_msg_image)).setBackgroundDrawable(getResources().getDrawable(R.drawable.result_image_tishi));
			 }
			 
					((TextView)findViewById(R.id.chaxun_shijian)).setText(waterInfo.firstQuery);
					((TextView)findViewById(R.id.chanpin_mingcheng)).setText(waterInfo.productName);
					((TextView)findViewById(R.id.shengchan_riqi)).setText(waterInfo.productDate);
					((TextView)findViewById(R.id.shang_pin_tiaoma)).setText(waterInfo.code);
					((TextView)findViewById(R.id.shengchan_gongsi)).setText(waterInfo.enterprise);
					
		
			
		}

		
		
		@Override
		public void onClick(View v) {
			int id =v.getId();
		    if(id==R.id.water_left_button){
		    	// finish() comes first and overridePendingTransition follows immediately, so the
		    	// slide animation replaces the default exit transition.
		    	AnitFakeExitePage.this.finish();
		    	overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		    }
		    
		   else if(id==R.id.water_right_button){
				Intent intent = new Intent(
						AnitFakeExitePage.this,
						SelectSharePopupWindow.class);
				// Content type 2 makes SelectSharePopupWindow build the share sentence that embeds
				// watername.
				intent.putExtra("content",2);
				intent.putExtra("watercode", waterInfo.code);
				intent.putExtra("watername", waterInfo.productName);
				startActivity(intent);
		    }
		}
		
		
	

}
