/*
 * Background timer that drives the auto-scrolling banner by posting messages to the banner's
 * handler, sharing the banner's tickCount counter with it.
 */
package com.brinero.jiawu.overall.view;

import android.os.Bundle;
import android.os.Message;

class BannerTimerThread extends Thread {
    final AutoScrollBanner banner;
    
    BannerTimerThread(final AutoScrollBanner banner) {
        super();
        this.banner = banner;
    }
    
    // every third tick of 2.3 s asks the banner to advance
    @Override
    public void run() {
        while (true) {
            try {
                while (true) {
                    // Each pass either sleeps 2.3 s and bumps tickCount, or, after three ticks,
                    // resets it and posts a message whose bundle holds order=1, about one message
                    // every 6.9 s.
                    if(banner.tickCount < 3){
                    	sleep(2300);
                    	banner.tickCount++;
                    }else{
                    	banner.tickCount = 0;
                        final Message newMsg = new Message();
                        final Bundle b2 = new Bundle();
                        b2.putInt("order", 1);
                        newMsg.setData(b2);
                        this.banner.handler.sendMessage(newMsg);
                    }
                }
            }
            catch (Exception e) {
                // Any exception, including an interrupt during sleep, returns and ends the thread.
                e.printStackTrace();
                return;
            }
        }
    }
}
