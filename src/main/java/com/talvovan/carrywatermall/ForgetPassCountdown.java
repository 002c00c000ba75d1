/*
 * Drives the resend-code timer on the forgot-password screen: each run lowers the activity's
 * secondsLeft by one, posts the activity's countdownRunnable again one second later and shows the
 * seconds left.
 */
package com.talvovan.carrywatermall;

/**
 * 倒数计时.
 */
final class ForgetPassCountdown implements Runnable {
	
	private ForgetPassSecondActivity activity;
	
	ForgetPassCountdown(ForgetPassSecondActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (activity.secondsLeft > 0) {
			activity.secondsLeft--;

			activity.handler.postDelayed(activity.countdownRunnable, 1000);
			activity.countdownView.setText(activity.secondsLeft + "秒后");
		} else {
			// After secondsLeft reaches 0, for example from 1 on the previous run, the counter
			// goes back to 60 for the next send and the button is re-enabled.
			activity.secondsLeft = 60;
			activity.handler.removeCallbacks(activity.countdownRunnable);
			activity.countdownView.setEnabled(true);
			activity.countdownView.setText("重新获取");
		}
	}
}
