/*
 * Marks one received message as read. The entity is flagged at once on the calling thread; the
 * server call then runs on a new thread, and any failure there is only printed.
 */
package com.lorvibex.study.consult;

import com.lorvibex.study.server.module.ServerModule;

import java.io.Serializable;

/**
 * The read state of one received message: markRead marks it read here and on the server.
 */
public class ConsultStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The stub is transient, so a deserialized status has no stub and markRead only sets the local
	 * flag.
	 */
	private final transient ServerModule stub;
	private final String userId;
	private final String messageId;
	private final OpenableEntity entity;

	public ConsultStatus(ServerModule stub, String userId, String messageId, OpenableEntity entity) {
		this.stub = stub;
		this.userId = userId;
		this.messageId = messageId;
		this.entity = entity;
	}

	public void markRead() {
		entity.setSelected(true);
		if (stub == null) {
			return;
		}
		// A plain thread keeps the network call off the caller's thread; nothing reports its
		// result back.
		new Thread() {
			@Override
			public void run() {
				try {
					stub.readAsk(userId, messageId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
