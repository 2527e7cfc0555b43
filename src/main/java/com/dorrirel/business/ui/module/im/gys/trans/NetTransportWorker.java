/*
 * A single thread that keeps a TCP connection to the IM server and moves text in both directions.
 * run loops while onWork is true and switches on the static state. In connect it opens the socket,
 * sends a binding message on the first connection or a heartbeat on later ones, and moves to
 * running. In running it reads chunks and posts each one as a string to the service's handler.
 * close tears the connection down and returns to connect, so the loop reconnects. Socket, streams,
 * state and flags are static and shared with the static write helpers, which write only while
 * state is running.
 */
package com.dorrirel.business.ui.module.im.gys.trans;

import android.os.Message;

import com.dorrirel.business.ui.module.im.gys.service.IMService;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.LinkedHashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 跟服务器做通信
 */
public class NetTransportWorker extends Thread {
	protected static final int CONNECT_TIMEOUT = 10000;
	/**
	 * Becomes the socket's SO_TIMEOUT, so a read that gets no bytes for 20 s throws
	 * SocketTimeoutException; running catches it, and that leads to a reconnect.
	 */
	protected static final int READ_TIMEOUT = 1000 * 20;
	public static final String sysError = "与服务器连接断开了，马上重新连接！";

	/**
	 * Values of state that run switches on; state starts at connect.
	 */
	protected static final byte connect = 1;
	protected static final byte running = 2;
	protected static final byte close = 3;
	protected static final int RECONNECT_TIME = 1000 * 30;// 重复连接的时间间隔
	protected static byte state = connect;

	protected static Socket socket = null;
	static DataOutputStream output;
	static DataInputStream input;
	/**
	 * Stays true until the first binding message is written; because it is static, later
	 * reconnects in the same process send heartBeat instead.
	 */
	public static boolean flag = true;
	/**
	 * Guard for run's loop; the constructor sets it true and closeSocket sets it false.
	 */
	protected static boolean onWork;
	protected ByteArrayOutputStream readByte;
	protected DataOutputStream readData;

	protected Queue<String> receiveQueue;
	/**
	 * Set through setRecever; running posts through service.handler, so it must be set before any
	 * data arrives.
	 */
	protected IMService service;

	static {
		// Runs once before any socket is created, so name lookup prefers IPv6 addresses when a
		// host has both.
		System.setProperty("java.net.preferIPv6Addresses", "true");
	}

	protected NetTransportWorker() {
		super();
		onWork = true;
		readByte = new ByteArrayOutputStream();
		readData = new DataOutputStream(readByte);
		receiveQueue = new ConcurrentLinkedQueue<String>();
	}

	protected void setRecever(IMService service) {
		this.service = service;
	}

	@Override
	public void run() {
		for (; onWork;) {
			switch (state) {
			case connect:
				connect();
				break;
			case running:
				running();
				break;
			case close:
				closeSocket();
				break;
			}
		}
	}
	private synchronized void running() {
		try {
			// Each read result of up to 1024 bytes becomes one string, so message boundaries
			// follow how TCP delivers the bytes rather than any framing.
			byte[] buffer = new byte[1024];
			int number;
            ByteArrayOutputStream baos = new ByteArrayOutputStream() ;
			while (true) {
				number = input.read(buffer, 0, buffer.length);
				// read returns -1 when the server closes the stream; close sets state to connect,
				// and the run loop then reconnects.
				if (number <= 0){
					close();
					break;
				}else {

					baos.write(buffer, 0, number);
					byte[] reallyByte = baos.toByteArray();
                    String info =new String(reallyByte);
					Message mess = new Message();
					mess.obj = info;
					service.handler.sendMessage(mess);
					// Clearing the buffer stops the next chunk from repeating the bytes of this
					// one.
					baos.reset();

				}
			}
		} catch (Exception e) {
			// Any failure, including the 20 s read timeout, also ends in close and a reconnect.
			e.printStackTrace();
			sendInfoMessageToUI(sysError);
			close();
		}
	}

	/**
	 * signStatus, createRelation and getChatHistory all encode the JSON as UTF-8 and write it;
	 * writeBuf's boolean is ignored, so a call made while not running sends nothing and reports
	 * nothing.
	 */
	public static void signStatus(String json) {
		try {

			writeBuf(json.getBytes("UTF8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void createRelation(String json) {
		try {

			writeBuf(json.getBytes("UTF8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void getChatHistory(String json) {
		try {

			writeBuf(json.getBytes("UTF8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes only when the socket exists and is connected, its output is not shut down, the stream
	 * is open and state is running; otherwise it returns false. An IOException from the write
	 * reaches the caller.
	 */
	public static boolean writeBuf(byte[] data) throws IOException {
		boolean writeSuccess = false;
		if (socket != null && socket.isConnected() && output != null && !socket.isOutputShutdown() && state == running) {

			output.write(data);
			output.flush();
			writeSuccess = true;
		} else {
			if (state != running) {
			}
		}
		return writeSuccess;
	}

	private void sendInfoMessageToUI(String info) {
	}

	/**
	 * close sets state to connect, so the next pass of run opens a new socket.
	 */
	protected synchronized void reconnect() {
		close();
	}

	private synchronized void connect() {
		try {
			// the IM server setting (im.address, host:port) takes the place of the fixed address
			String address = System.getProperty("im.address", ProtocolConst.ip + ":" + ProtocolConst.port);
			// Splits at the last colon: "socket.im.example:9020" gives host "socket.im.example"
			// and port 9020. An address without a colon makes substring throw, which reaches the
			// catch and a retry after 30 s.
			SocketAddress sa = new InetSocketAddress(address.substring(0, address.lastIndexOf(':')), Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
			socket = new Socket();
			// Set before connecting, so every read on this socket uses the 20 s timeout.
			socket.setSoTimeout(READ_TIMEOUT);
			/*此方法对应的是套接字选项SO_NODELAY，用户设置/获取是否禁用Nangle算法
			，
			如果要减小发送次数、减少网络交互，Nangle算法就会开启。该算法要求一个TCP连接上最多有一个
			未经确认的小段。
			该算法通过不发送小段来减少网络上的小报文，但是如果你要开发的程序对响应时间要求很高，就需要禁用Nagle算法。*/
			socket.setTcpNoDelay(true);
			socket.connect(sa, CONNECT_TIMEOUT);
			output = new DataOutputStream(socket.getOutputStream());
			input = new DataInputStream(socket.getInputStream());

			if (socket.isConnected()) {
				// Falls back to "0" when ValidationUtils.isNull reports no stored C user id.
				String cuserid = "0";
				if(!ValidationUtils.isNull(SPUtils.getCUserId())){
					cuserid=SPUtils.getCUserId();
				}

				// The time is sent in whole seconds: 5,250 ms becomes "5".
				String json = toBindJson(SPUtils.get("useid","").toString(), cuserid, System.currentTimeMillis()/1000 + "");
				// Must be set before writing, because writeBuf refuses to write unless state is
				// running.
				state = running;

				if (flag) {
					writeBuf(json.getBytes("UTF8"));
					flag = false;
				} else {
					writeBuf(toJson("heartBeat", SPUtils.get("useid","").toString(), System.currentTimeMillis()/1000 + "").getBytes("UTF8"));
				}
			} else {
				sendInfoMessageToUI("服务器连接失败30秒后再尝试连接");
				// Legal because connect is synchronized; the thread waits up to 30 s unless
				// notified, then resets to connect.
				this.wait(RECONNECT_TIME);
				reconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendInfoMessageToUI("30秒后再尝试连接");
			try {
				// An interrupt during this wait skips reconnect, so state keeps whatever value it
				// had when the failure occurred.
				this.wait(RECONNECT_TIME);
				reconnect();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Unlike close, also clears onWork, so run's loop stops after the current pass. It is static
	 * so that code outside the thread can call it, and closing the socket makes a read blocked in
	 * running throw.
	 */
	public static void closeSocket() {
		onWork = false;
		try {
			if (socket != null) {
				socket.close();
				socket = null;
			}
			if (input != null) {
				input.close();
				input = null;
			}
			if (output != null) {
				output.close();
				output = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void close() {
		// Keeps onWork true, so switching back to connect makes the loop reconnect on its next
		// pass.
		state = connect;
		try {
			if (socket != null) {
				socket.close();
				socket = null;
			}
			if (input != null) {
				input.close();
				input = null;
			}
			if (output != null) {
				output.close();
				output = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String toBindJson(String userid, String cuserId, String creatTime) {
		// LinkedHashMap keeps insertion order, so Gson writes the keys in that order:
		// toBindJson("u1","0","5") gives
		// {"key":"binding","userId":"u1","cuserId":"0","createTime":"5"}.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("key", "binding");
		map.put("userId", userid);
		map.put("cuserId", cuserId);
		map.put("createTime", creatTime);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return json;
	}

	/**
	 * The caller supplies the key; receiverId carries the target user.
	 */
	public static String toUserJson(String key, String userid, String tUserId, String creatTime) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("key", key);
		map.put("userId", userid);
		map.put("receiverId", tUserId);
		map.put("createTime", creatTime);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return json;
	}

	/**
	 * Used for the heartBeat sent on reconnect.
	 */
	public static String toJson(String key, String userid, String creatTime) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("key", key);
		map.put("userId", userid);
		map.put("createTime", creatTime);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return json;
	}

	/**
	 * Chat message with the fixed key "sendMessage" and type "0"; the arguments go in a different
	 * order from the keys they fill.
	 */
	public static String toJson(String userid, String creatTime, String receiverId, String message) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("key", "sendMessage");
		map.put("userId", userid);
		map.put("receiverId", receiverId);
		map.put("message", message);
		map.put("type", "0");
		map.put("createTime", creatTime);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return json;
	}

}
