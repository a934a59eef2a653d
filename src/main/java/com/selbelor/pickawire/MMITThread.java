/*
 * Calls back a listener at a fixed period on its own thread. Each pass of the loop hands the
 * thread's number to the callback, then sleeps mSleeptime milliseconds, and this repeats until
 * StopThread clears the volatile loop flag. The flag is read only at the top of the loop, so a
 * stop takes effect once the current sleep ends.
 */
package com.selbelor.pickawire;

public class MMITThread extends Thread {

    volatile boolean mThreadLoop;
    int mThreadNumber;
    int mSleeptime;
    IMmitThreadInterface mCallback;

    public MMITThread(IMmitThreadInterface aNotifier, int aNumber) {
        mCallback = aNotifier;
        mThreadLoop = true;
        mThreadNumber = aNumber;
    }

    public void StartThread(int aSleepTime) {
        mSleeptime = aSleepTime;
        this.start();
    }

    public void SetSleepTime(int aSleepTime) {
        mSleeptime = aSleepTime;
    }

    public void StopThread() {
        mThreadLoop = false;
    }

    public void run() {
        int counter = 0;
        while (mThreadLoop) {
            if (mCallback != null) {
                mCallback.MMITThreadNotificationCallback(mThreadNumber);
            }
            try {
                Thread.sleep(mSleeptime);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
