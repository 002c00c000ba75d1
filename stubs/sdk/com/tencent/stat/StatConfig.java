// Stand-in for the Tencent MTA analytics config: a no-op.
package com.tencent.stat;

public class StatConfig {
	public static void a(boolean enabled) {
	}
}
