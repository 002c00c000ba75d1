/*
 * Shows the result page for a supervision code when the query found no match, displaying the code
 * from the shared UserProfile singleton. Two hint texts get partial red coloring by character
 * index: one on the phone line and one on the share hint. The back button finishes with a
 * slide-right animation. The share button opens SelectSharePopupWindow with content type 1 and the
 * code only. No product name is sent because the type-1 share text does not use one.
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
import android.widget.TextView;

import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.model.UserProfile;

public class AnitFakeNotPage extends BaseActivity  implements OnClickListener {
		private Button leftButton;
		private TextView codeView;
		private TextView titleView;
		private TextView phoneText;
		private TextView shareHintText;
		private Button rightButton;
		private UserProfile waterInfo;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.anitfake_notpage);
			waterInfo =UserProfile.getInstance();
			leftButton = (Button) findViewById(R.id.water_left_button);
			rightButton =(Button) findViewById(R.id.water_right_button);
			titleView = (TextView) findViewById(R.id.middle_title);
			leftButton.setOnClickListener(this);
			leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_return_button));
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(this);
			rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_image_share));
			 titleView.setText("监管码查询结果");
			 codeView=(TextView)findViewById(R.id.input_jianguanma);
			 // The code comes from the singleton, so it must have been stored there before this
			 // page starts.
			 codeView.setText(waterInfo.code);
			 
			 
			 //设置电话和 按钮字体的颜色不同是显示 （便于不同颜色的功能）
			 phoneText =(TextView) findViewById(R.id.dianhjua_bianse);
			 String text = phoneText.getText().toString().trim();
			 //底部要修改提示主信息的颜色时，改这里
			 SpannableStringBuilder builder = new SpannableStringBuilder(text);
			 //设置电话颜色
			 
			 ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
			 // Colors characters 9 through 16 of the phone text. That text must be at least 17
			 // characters long, or setSpan throws IndexOutOfBoundsException.
			 builder.setSpan(redSpan, 9, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			 phoneText.setText(builder);
			 
			 shareHintText =(TextView) findViewById(R.id.button_bianse);
			 String shareHint = shareHintText.getText().toString().trim();
			 SpannableStringBuilder shareBuilder = new SpannableStringBuilder(shareHint);
			 ForegroundColorSpan spanColor = new ForegroundColorSpan(Color.RED);
			 // Uses the same 3–12 range as the share hint on the matching result page, so both
			 // pages highlight the same span of that string.
			 shareBuilder.setSpan(spanColor, 3, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			 shareHintText.setText(shareBuilder);
			 
			 
			 
      }
		/**
		 * 点击事件的处理，分享到第三方平台
		 */
		@Override
		public void onClick(View v) {
			int id =v.getId();
			if(id==R.id.water_left_button){
				AnitFakeNotPage.this.finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		
			else if(id==R.id.water_right_button)
			{
				Intent intent =new Intent(AnitFakeNotPage.this,SelectSharePopupWindow.class);
				// Content type 1 selects the share sentence that reports the water as fake;
				// watername is left out because that sentence does not use it.
				intent.putExtra("content",1);
				
				intent.putExtra("watercode", waterInfo.code);
				startActivity(intent);
				
				
			}
			
			
		}
		
		
		
		
		
}
