package com.zaltador.mediator;

import org.cocos2dx.PalaceClient.hwy.PalaceClient;
import org.junit.Test;

/**
 * PalaceClient started as a player would: the GF server stand-in, the game launched, the listener service
 * bound, and the game's part played (the GF mediator made and told to start the SDK); it prints what the
 * screen shows as the SDK starts, until the login dialog is up.
 */
public class RunPalaceClient extends GameHarness {

	@Test
	public void run() {
		System.out.println("GF server stand-in on port " + mServer.port());
		showScreen(start(PalaceClient.class));
		System.out.println("== game: new BJMSdkLibMediator(\"PT_GF\"), MESSAGE_INIT");
		// The game thread is not joined here. showScreensUntilLogin pumps the main looper
		// meanwhile, which answers the game thread's wait.
		new Thread(() -> {
			mMediator = new BJMSdkLibMediator("PT_GF");
			mMediator.childThreadPopMessage(BJMSdkLibMediator.MESSAGE_INIT);
		}, "game").start();
		showScreensUntilLogin();
	}
}
