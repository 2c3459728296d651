/*
 * Carries the SDK's calls between processes over one Binder. The service subclasses Stub and
 * implements the methods, and a client turns the IBinder it gets into a DalneTroApi with
 * Stub.asInterface. Each Proxy method writes the interface token and its arguments into a Parcel,
 * transacts with a fixed code, and reads back an int flag or a string; Stub.onTransact reads the
 * same arguments in the same order, calls the method and writes its result. Both sides must agree
 * on the codes and on the argument order, so a change goes into Stub and Proxy together.
 */
package com.cs.bd.dalnetro.core.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The SDK service's binder interface, written by hand as the AIDL compiler would: each call
 * answers JSON text (or a flag) across processes.
 */
public interface DalneTroApi extends IInterface {

    boolean isReady() throws RemoteException;

    boolean isInitialized() throws RemoteException;

    String getCurrencySync2() throws RemoteException;

    String getGoodsRecoverySync2() throws RemoteException;

    String getGoodsSync2(int size) throws RemoteException;

    String consumeSync2(String params) throws RemoteException;

    String getCreditsSync2() throws RemoteException;

    String getDid() throws RemoteException;

    String onRedeemSync2(String params) throws RemoteException;

    String getRedeemRecordSync() throws RemoteException;

    String getRaffleDetailSync(String params) throws RemoteException;

    String getSlotPossibilitySync(int scene) throws RemoteException;

    String getPrizeListSync(boolean fromAd, String adIds) throws RemoteException;

    String getEventsSync2() throws RemoteException;

    String launchSingleEventSync(int position) throws RemoteException;

    String launchEventSync(int[] positions) throws RemoteException;

    String queryEventSync(int position) throws RemoteException;

    abstract class Stub extends Binder implements DalneTroApi {
        static final String DESCRIPTOR = "com.cs.bd.dalnetro.core.aidl.DalneTroApi";
        /**
         * Codes run one after another from FIRST_CALL_TRANSACTION; onTransact treats IS_READY
         * through QUERY as its own range, so a new call belongs after QUERY, and the upper bound
         * of the range check has to move with it.
         */
        static final int IS_READY = FIRST_CALL_TRANSACTION, IS_INITIALIZED = IS_READY + 1, CURRENCY = IS_READY + 2,
                GOODS_RECOVERY = IS_READY + 3, GOODS = IS_READY + 4, CONSUME = IS_READY + 5, CREDITS = IS_READY + 6,
                DID = IS_READY + 7, REDEEM = IS_READY + 8, REDEEM_RECORDS = IS_READY + 9, RAFFLE_DETAIL = IS_READY + 10,
                SLOT_POSSIBILITY = IS_READY + 11, PRIZE_LIST = IS_READY + 12, EVENTS = IS_READY + 13,
                LAUNCH_SINGLE = IS_READY + 14, LAUNCH = IS_READY + 15, QUERY = IS_READY + 16;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object, so callers in
            // the same process skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /** The interface itself in this process, else a proxy to the other one. */
        public static DalneTroApi asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process the Stub itself comes back and calls are plain method calls;
            // otherwise every call is a Proxy transaction.
            return local instanceof DalneTroApi ? (DalneTroApi) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query, which carries no interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside this interface's range, such as the framework's own, get Binder's
            // default handling.
            if (code < IS_READY || code > QUERY) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the token the Proxy wrote first with writeInterfaceToken and throws instead
            // of reading the arguments of a parcel meant for another interface.
            data.enforceInterface(DESCRIPTOR);
            Object result;
            switch (code) {
                case IS_READY: result = isReady(); break;
                case IS_INITIALIZED: result = isInitialized(); break;
                case CURRENCY: result = getCurrencySync2(); break;
                case GOODS_RECOVERY: result = getGoodsRecoverySync2(); break;
                case GOODS: result = getGoodsSync2(data.readInt()); break;
                case CONSUME: result = consumeSync2(data.readString()); break;
                case CREDITS: result = getCreditsSync2(); break;
                case DID: result = getDid(); break;
                case REDEEM: result = onRedeemSync2(data.readString()); break;
                case REDEEM_RECORDS: result = getRedeemRecordSync(); break;
                case RAFFLE_DETAIL: result = getRaffleDetailSync(data.readString()); break;
                case SLOT_POSSIBILITY: result = getSlotPossibilitySync(data.readInt()); break;
                // The boolean arrives as an int, nonzero meaning true, followed by the string, the
                // same order in which Proxy writes fromAd and adIds.
                case PRIZE_LIST: result = getPrizeListSync(data.readInt() != 0, data.readString()); break;
                case EVENTS: result = getEventsSync2(); break;
                case LAUNCH_SINGLE: result = launchSingleEventSync(data.readInt()); break;
                case LAUNCH: result = launchEventSync(data.createIntArray()); break;
                // Only QUERY reaches this case, since the range check above leaves no other code.
                default: result = queryEventSync(data.readInt()); break;
            }
            // The reply starts with the no-exception marker that Proxy's readException consumes
            // before the result.
            reply.writeNoException();
            // isReady and isInitialized box a Boolean, sent as 1 or 0; every other method returns
            // a String, which may be null.
            if (result instanceof Boolean) {
                reply.writeInt((Boolean) result ? 1 : 0);
            } else {
                reply.writeString((String) result);
            }
            return true;
        }

        /**
         * Client side of a remote Stub; each method is one synchronous transaction.
         */
        static class Proxy implements DalneTroApi {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends the arguments (int, boolean, String or int[]) and gives the reply to read. */
            private Parcel call(int code, Object... args) throws RemoteException {
                // The reply parcel goes back to the caller, which reads and recycles it; only the
                // request parcel is recycled here.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object arg : args) {
                        // Arguments arrive boxed; a boolean is written as 1 or 0 so that
                        // onTransact can read it with readInt, and anything else, null included,
                        // is written as a string.
                        if (arg instanceof Integer) {
                            data.writeInt((Integer) arg);
                        } else if (arg instanceof Boolean) {
                            data.writeInt((Boolean) arg ? 1 : 0);
                        } else if (arg instanceof int[]) {
                            data.writeIntArray((int[]) arg);
                        } else {
                            data.writeString((String) arg);
                        }
                    }
                    // Flags 0 make the call synchronous: it blocks until the remote onTransact has
                    // filled the reply.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception recorded in the reply, otherwise moves past the
                    // no-exception marker to the result.
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            private String text(int code, Object... args) throws RemoteException {
                Parcel reply = call(code, args);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            /**
             * Only for calls without arguments; it reads the 1 or 0 that onTransact writes for a
             * Boolean.
             */
            private boolean flag(int code) throws RemoteException {
                Parcel reply = call(code);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            public boolean isReady() throws RemoteException { return flag(IS_READY); }
            public boolean isInitialized() throws RemoteException { return flag(IS_INITIALIZED); }
            public String getCurrencySync2() throws RemoteException { return text(CURRENCY); }
            public String getGoodsRecoverySync2() throws RemoteException { return text(GOODS_RECOVERY); }
            public String getGoodsSync2(int size) throws RemoteException { return text(GOODS, size); }
            public String consumeSync2(String params) throws RemoteException { return text(CONSUME, params); }
            public String getCreditsSync2() throws RemoteException { return text(CREDITS); }
            public String getDid() throws RemoteException { return text(DID); }
            public String onRedeemSync2(String params) throws RemoteException { return text(REDEEM, params); }
            public String getRedeemRecordSync() throws RemoteException { return text(REDEEM_RECORDS); }
            public String getRaffleDetailSync(String params) throws RemoteException { return text(RAFFLE_DETAIL, params); }
            public String getSlotPossibilitySync(int scene) throws RemoteException { return text(SLOT_POSSIBILITY, scene); }
            public String getPrizeListSync(boolean fromAd, String adIds) throws RemoteException { return text(PRIZE_LIST, fromAd, adIds); }
            public String getEventsSync2() throws RemoteException { return text(EVENTS); }
            public String launchSingleEventSync(int position) throws RemoteException { return text(LAUNCH_SINGLE, position); }
            public String launchEventSync(int[] positions) throws RemoteException { return text(LAUNCH, positions); }
            public String queryEventSync(int position) throws RemoteException { return text(QUERY, position); }
        }
    }
}
