/*
 * Holds byte buffers in a fixed ring of reusable slots built once in the constructor. add copies
 * data in at the write pointer, and getCircleQueueItem copies data out from the read pointer. When
 * the ring is full, add overwrites the oldest entry by moving the read pointer ahead. The two
 * pointers are equal both when empty and when full, so size tells the cases apart; with max 3, the
 * fourth add drops the first item.
 */
package com.pelvador.push;

import com.pelvador.logmanager.VLog;

public class CircleQueue {

    private static final String TAG = "CircleQueue";
    private int maxNum = 0;
    private int size = 0;
    private QueueItem readPointer = null;
    private QueueItem writePointer = null;

    public class QueueItem {
        public QueueItem next;
        public byte[] mData;

        public QueueItem() {
            next = null;
            mData = null;
        }
    }

    public CircleQueue(int max) {
        maxNum = max;
        QueueItem pCircleQueueItem = null;
        QueueItem pItem = null;
        int i = 0;

        // Links max slots in a chain and then closes it into a ring; with max 0 no slot exists and
        // both pointers stay null.
        for (i = 0; i < maxNum; i++) {
            pCircleQueueItem = new QueueItem();
            if (writePointer == null || readPointer == null) {
                readPointer = pCircleQueueItem;
                writePointer = pCircleQueueItem;
                pItem = pCircleQueueItem;
            } else {
                pItem.next = pCircleQueueItem;
                pItem = pCircleQueueItem;
            }
        }

        if (pItem != null) {
            pItem.next = writePointer;
        }

        if (writePointer == null) {
            VLog.e(TAG, "TimeBufferCycleQueue init failed!");
        }
    }

    public synchronized void add(byte[] src) {
        byte[] pdata = null;
        if (IsFull()) {
            readPointer = readPointer.next;
        }
        pdata = writePointer.mData;
        // A slot's array is reused when its length matches the new data and is reallocated
        // otherwise.
        if (pdata == null || pdata.length != src.length) {
            writePointer.mData = new byte[src.length];
        }
        System.arraycopy(src, 0, writePointer.mData, 0, src.length);
        writePointer = writePointer.next;
        if (size < maxNum) {
            size++;
        }
    }

    /**
     * dst must be at least as long as the stored item; false is returned only when the read slot
     * has never been filled.
     */
    public synchronized boolean getCircleQueueItem(byte[] dst) {
        if (IsEmpty()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        QueueItem pItem = readPointer;
        if (pItem.mData == null) {
            return false;
        }

        System.arraycopy(pItem.mData, 0, dst, 0, pItem.mData.length);

        // The read pointer is never moved onto the write position, so the newest item stays in
        // place, size is unchanged and the next call returns it again.
        if (pItem.next != writePointer) {
            readPointer = readPointer.next;
            if (size > 0) {
                size -= 1;
            }
        } else {
            VLog.e(TAG, "getCircleQueueItem: CycleQueue has only data!");
        }
        return true;
    }


    public boolean IsFull() {

        if (readPointer == writePointer && writePointer != null && size > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean IsEmpty() {
        if (readPointer == writePointer && writePointer != null && size <= 0) {
            return true;
        } else {
            return false;
        }
    }
}
