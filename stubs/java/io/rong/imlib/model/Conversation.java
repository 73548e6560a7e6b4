// Stand-in for RongCloud IM (host SDK): the kinds of conversation.
package io.rong.imlib.model;

public class Conversation {

	public enum ConversationType {
		NONE(0, "none"), PRIVATE(1, "private"), DISCUSSION(2, "discussion"), GROUP(3, "group"), CHATROOM(4, "chatroom"),
		CUSTOMER_SERVICE(5, "customer_service"), SYSTEM(6, "system");

		private final int value;
		private final String name;

		ConversationType(int value, String name) {
			this.value = value;
			this.name = name;
		}

		public int getValue() {
			return value;
		}

		public String getName() {
			return name;
		}

		/** 按 getName() 找类型，找不到为 NONE */
		public static ConversationType setValue(String name) {
			// Matches by name, ignoring case ("Group" gives GROUP); the SDK's setValue takes the
			// int code instead.
			for (ConversationType t : values()) {
				if (t.name.equalsIgnoreCase(name)) {
					return t;
				}
			}
			return NONE;
		}
	}
}
