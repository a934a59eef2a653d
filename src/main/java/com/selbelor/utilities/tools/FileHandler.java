/*
 * Each pair is stored as one record holding the key and then the value, both written with
 * writeUTF. The record store is named by MMITMainMidlet.GetName(), and each call opens it
 * (creating it if absent) and closes it again. Reads and writes find a record by scanning ids for
 * one whose first string equals the key, so rewriting a key replaces its record rather than adding
 * a second. Errors are swallowed: a read falls back to its default and a write does nothing.
 */
package com.selbelor.utilities.tools;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps key and value pairs in the MIDlet's record store, one record a pair, so they last across
 * restarts.
 */
public class FileHandler {

    /**
     * Returns the value last written under aKey, or aDefault when there is none.
     */
    public static synchronized String ReadData(String aKey, String aDefault) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(MMITMainMidlet.GetName(), true);
            int id = FindRecord(store, aKey);
            // Record ids start at 1, so the 0 that FindRecord returns means no record holds the
            // key.
            if (id > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                // The first string is the key and is skipped; the second is the value.
                in.readUTF();
                return in.readUTF();
            }
        } catch (RecordStoreException e) {
        } catch (IOException e) {
        } finally {
            Close(store);
        }
        return aDefault;
    }

    /**
     * Stores aValue under aKey, replacing what was there.
     */
    public static synchronized void WriteData(String aKey, String aValue) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(MMITMainMidlet.GetName(), true);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(aKey);
            out.writeUTF(aValue);
            byte[] data = bytes.toByteArray();
            int id = FindRecord(store, aKey);
            if (id > 0) {
                store.setRecord(id, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
        } catch (RecordStoreException e) {
        } catch (IOException e) {
        } finally {
            Close(store);
        }
    }

    /** The id of the record holding aKey, or 0. */
    private static int FindRecord(RecordStore aStore, String aKey) throws RecordStoreException, IOException {
        // getNextRecordID is one past the highest id ever handed out, so the loop covers every
        // live record.
        int last = aStore.getNextRecordID();
        for (int id = 1; id < last; id++) {
            byte[] data;
            try {
                data = aStore.getRecord(id);
            } catch (RecordStoreException e) {
                // Ids of deleted records make getRecord throw, and these gaps are skipped rather
                // than ending the scan.
                continue;
            }
            if (aKey.equals(new DataInputStream(new ByteArrayInputStream(data)).readUTF())) {
                return id;
            }
        }
        return 0;
    }

    private static void Close(RecordStore aStore) {
        if (aStore != null) {
            try {
                // A record store opened n times stays open until it has been closed n times, so
                // each call closes the store it opened.
                aStore.closeRecordStore();
            } catch (RecordStoreException e) {
            }
        }
    }
}
