/*
 * Drives the resend-SMS timer on the second registration screen: each run lowers the activity's
 * countdown by one, posts the activity's countdownRunnable again one second later and shows the
 * seconds left.
 */
package com.talvovan.carrywatermall;

/**
 * 倒数计时.
 */
final class RegisterSecondCountdown implements Runnable {
	
	private RegisterSecondActivity activity;
	
	RegisterSecondCountdown(RegisterSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.countdown > 0) {
			activity.countdown--;

			activity.handler.postDelayed(activity.countdownRunnable, 1000);
			activity.sendSmsTextView.setText(activity.countdown + "秒后");
		} else {
			// After countdown reaches 0, for example from 1 on the previous run, it goes back to
			// 60 for the next send and sendSmsTextView is re-enabled.
			activity.countdown = 60;
			activity.handler.removeCallbacks(activity.countdownRunnable);
			activity.sendSmsTextView.setEnabled(true);
			activity.sendSmsTextView.setText("重新获取");
		}
	}
}
