package com.dorrirel.business.ui.module.im.gys.trans;

import com.dorrirel.business.ui.module.im.gys.service.IMService;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ValidationUtils;

import java.io.IOException;

/**
 * The IM connection used by IMService: one NetTransportWorker thread that connects to the chat
 * server, hands what it reads to the service's handler, and writes the packets given to it.
 */
public class Communication extends NetTransportWorker {

    private static Communication instance;

    private Communication() {
        super();
    }

    /**
     * The running connection, or a new one when there is none (or the old one has ended).
     */
    public static synchronized Communication newInstance() {
        if (instance == null || instance.getState() == State.TERMINATED) {
            instance = new Communication();
        }
        return instance;
    }

    /**
     * Sets the service that receives the server's messages and starts the connection thread.
     */
    public void setReceiver(IMService service) {
        setRecever(service);
        if (getState() == State.NEW) {
            start();
        }
    }

    /**
     * Sends one packet (a JSON text) to the server. Nothing is sent while not connected.
     */
    public void addPacket(String packet) {
        try {
            writeBuf(packet.getBytes("UTF8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers the server's "start" request by binding this user (and sub-account) to the
     * connection again.
     */
    public void start_check_in() {
        String cuserid = "0";
        if (!ValidationUtils.isNull(SPUtils.getCUserId())) {
            cuserid = SPUtils.getCUserId();
        }
        signStatus(toBindJson(SPUtils.get("useid", "").toString(), cuserid, System.currentTimeMillis() / 1000 + ""));
    }
}
