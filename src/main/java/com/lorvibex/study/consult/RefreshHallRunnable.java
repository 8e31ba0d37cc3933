package com.lorvibex.study.consult;

/**
 * Refreshes the consult home's hall every 3000 ms, from 3000 ms after it first fills.
 */
class RefreshHallRunnable implements Runnable {

	private final ConsultHomeActivity activity;

	RefreshHallRunnable(ConsultHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.refreshHall();
			activity.handler.postDelayed(this, 3000);
		}
	}
}
