package com.selsavia.drivers;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * A system that prevents multiple instances of the Driver Manager
 * to run concurrently.
 *
 */
final class InstanceLockThread extends Thread {
	
	private final NewPOSDriverMgr mgr;
	private volatile boolean running;

	// Obfuscated string table, decoded when the class is loaded.
	private static String[] STRINGS = {
		decode(toChars("ry7c?MU\u000fc>MX\r7<P")),
		decode(toChars("ry7c?MU\u000fc>MX\r7<P\u0016\u00166=L_\n$i\u0002")),
		decode(toChars("fD\r56P\u0016\t\"=CQ\u00011sGN\r7 \u0002A\r7;\u0002U\u000b'6\u0002")), decode(toChars("PA")), decode(toChars("\u000cZ\u000b 8")),
		decode(toChars("v^\u0001c\u0003meD3!MQ\u0016\">\u0002^\u00050sGX\u0000&7\u0018\u0016\u0017+&VB\r-4\u0002R\u000b4=")),
		decode(toChars("ry7c?MU\u000fc>MX\r7<P\u0016\r-'GD\u00166#VS\u0000")),
		decode(toChars("\u001f\u000bY~n\u001f\u000bY~n\u001f\u000bY~n\u001f\u000bY~n\u001f\u000bY~n\u001f\u000bY~n\u001f\u000bY~n\u001f\u000bY~n\u001f\u000bY~n\u001f\u000bY~")),
		decode(toChars("fD\r56PED ?ME\u0001'")),
		decode(toChars("aY\u0011/7\u0002X\u000b7sUW\u0010 ;\u0002B\u000c&sry7c?MU\u000fc5KZ\u0001")),
		decode(toChars("AY\tm GZ\u0017\"%KWJ'!K@\u00011 \u000cE\u0005.6h@\t\u0013<Q")), decode(toChars("VD\u0011&"))};
	
	public InstanceLockThread(NewPOSDriverMgr mgr) {
		super(STRINGS[0]);
		this.mgr = mgr;
		this.running = true;
		setPriority(Thread.MIN_PRIORITY);
		setDaemon(true);
	}
	
	private void stopRunning() {
		running = false;
		System.out.println(STRINGS[1] + this.running);
	}
	
	public void run() {
		int exitCode = 100;

		// Creates a RandomAccess File that can be locked.
		String fName = NewPOSDriverMgr.getLockName(mgr) + STRINGS[4];
		try {
			FileChannel channel = new RandomAccessFile(fName, STRINGS[3]).getChannel();
			FileLock lck = null;
			do {
				if ((lck = channel.tryLock()) != null) {
					NewPOSDriverMgr.getLog().info(STRINGS[7]);
					NewPOSDriverMgr.getLog().info(STRINGS[5]);
					NewPOSDriverMgr.getLog().info(STRINGS[7]);
					running = false;
					exitCode = 96;
				} else{
					Thread.sleep(500);
				}
			} while (lck == null && running); 
		} catch (OverlappingFileLockException ofle) {
			if(STRINGS[11].equals(System.getProperty(STRINGS[10]))){
				return;
			}
			NewPOSDriverMgr.getLog().warn(STRINGS[9], ofle);
			exitCode = 97;
		} catch (IOException ioe) {
			NewPOSDriverMgr.getLog().warn(STRINGS[9], ioe);
			exitCode = 97;
		} catch (InterruptedException be) {
			NewPOSDriverMgr.getLog().warn(STRINGS[6], be);
			exitCode = 97;
		} 
		
		NewPOSDriverMgr.getLog().info(STRINGS[2] + exitCode);
		NewPOSDriverMgr.closeAllDrivers();
		NewPOSDriverMgr.getLog().info(STRINGS[8]);
		System.exit(exitCode);
	}

	static void stopRunning(InstanceLockThread thread) {
		thread.stopRunning();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x53;
		}
		return chars;
	}

	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 34;
					break;
				case 1:
					key = 54;
					break;
				case 2:
					key = 100;
					break;
				case 3:
					key = 67;
					break;
				default:
					key = 83;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
