package com.lorvibex.study.consult;

/**
 * Runs beside a recording: every 100 ms it reads the recorder's level and shows it on the record
 * dialog, until the recording ends.
 */
class AmplitudeTimerTask implements Runnable {

	private final AudioButton button;

	AmplitudeTimerTask(AudioButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		while (AudioButton.state == AudioButton.STATE_RECORDING) {
			AudioButton.amplitude = button.audioManager.getAmplitude();
			button.post(new Runnable() {
				@Override
				public void run() {
					button.updateVolumeImage();
				}
			});
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
