/*
 * Default IM server host and port, used when im.address is unset.
 */
package com.dorrirel.business.ui.module.im.gys.trans;

/**
 * 通讯协议
 */
public class ProtocolConst {
	//与服务器通信的IP和端口
	protected static final String ip = "socket.im.example";
	protected static final int port = 9020;
}
