package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStoreException;

/** One block of saved bytes, kept as the first record of a MIDP record store. */
public final class RecordStore {
    private final javax.microedition.rms.RecordStore store;
    private ByteArrayOutputStream written = null;

    private RecordStore(javax.microedition.rms.RecordStore store) {
        this.store = store;
    }

    /** The store named so, or null when there is none. */
    public static RecordStore open(String name) {
        try {
            // With false, a missing store is never created. The exception it raises is a
            // RecordStoreException, so the caller gets null.
            return new RecordStore(javax.microedition.rms.RecordStore.openRecordStore(name, false));
        } catch (RecordStoreException e) {
            return null;
        }
    }

    /** The store named so, made when there is none; null when the device refuses it. */
    public static RecordStore openForWrite(String name) {
        try {
            return new RecordStore(javax.microedition.rms.RecordStore.openRecordStore(name, true));
        } catch (RecordStoreException e) {
            return null;
        }
    }

    /** The stored bytes, or null when nothing was stored yet. */
    public DataInputStream openInputStream() throws IOException {
        try {
            // Only record id 1 is used. In a store's first addRecord it gets id 1.
            if (store.getNumRecords() == 0) {
                return null;
            }
            return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        }
    }

    /** A stream whose bytes replace the stored ones on close(). */
    public DataOutputStream openOutputStream() {
        written = new ByteArrayOutputStream();
        return new DataOutputStream(written);
    }

    /** Closes the store after a failed read: the caller has already fallen back, so a failure to close changes nothing. */
    public void closeQuietly() {
        try {
            store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }

    public void close() throws IOException {
        try {
            try {
                // A close() without openOutputStream() only closes the store.
                if (written != null) {
                    byte[] data = written.toByteArray();
                    // The first save adds record 1; later saves overwrite it.
                    if (store.getNumRecords() == 0) {
                        store.addRecord(data, 0, data.length);
                    } else {
                        store.setRecord(1, data, 0, data.length);
                    }
                    // Cleared so that the same bytes are written only once.
                    written = null;
                }
            } finally {
                // Closed even when writing fails, so that every open is matched by a close.
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        }
    }
}
