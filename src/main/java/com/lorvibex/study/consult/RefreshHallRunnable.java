package com.lorvibex.study.consult;

/**
 * Refreshes the consult home's hall (posted once, after it first fills).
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
		}
	}
}
