package com.selsavia.drivers.legacy;

import com.selsavia.drivers.CustomerDisplayDriver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class FileCustomerDisplay extends CustomerDisplayDriver {

	private FileOutputStream out = null;
	private static final String LINE_SEPARATOR = System.getProperty(applyKeyStream(toKeyedChars("e\n(\u0006lz\u00066\u00020h\u0017)\u0011")));
	
	public int displayText(String text) {
		synchronized(this){
			try {
				out.write(text.getBytes());
				out.write(LINE_SEPARATOR.getBytes());
				out.flush();
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
	}

	public int displayTextAt(int row, int column, String text) {
		return displayText(text);
	}

	public int clearText() {
		return 0;
	}

	public boolean claim(int timeout) {
		return true;
	}

	public boolean close() {
		return true;
	}

	public boolean init(Map config) {
		String path = getConfig(config, FileCustomerDisplay.encodedStrings[0]);
		synchronized(this){
			try {
				File file = new File(path);
				if (!file.exists()) {
					file.mkdirs();
				}
				out = new FileOutputStream(file.getPath() + FileCustomerDisplay.encodedStrings[1], true);
			} catch (FileNotFoundException e) {
			      e.printStackTrace();
			}
			return out != null;
		}
	}

	public boolean release() {
		synchronized(this){
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				out = null;
			}
		}
		return true;
	}
	
	/* Encoding */
	private static String[] encodedStrings = {applyKeyStream(toKeyedChars("o\u000c*\u0007'{")),applyKeyStream(toKeyedChars("&\u00003\u00106f\u000e#\u0011om\n5\u0013.h\u001ah\u0017:}"))};
	private static char[] toKeyedChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2)
			chars[0] = (char) (chars[0] ^ 0x42);
		return chars;
	}
	private static String applyKeyStream(char[] chars) {
		for (int i = 0, len = chars.length; i < len; i++)
			switch (i % 5) {
			case 0:
				chars[i] = (char) (chars[i] ^ 9);
				break;
			case 1:
				chars[i] = (char) (chars[i] ^ 'c');
				break;
			case 2:
				chars[i] = (char) (chars[i] ^ 'F');
				break;
			case 3:
				chars[i] = (char) (chars[i] ^ 'c');
				break;
			case 4:
				chars[i] = (char) (chars[i] ^ 'B');
				break;
			}
		return new String(chars).intern();
	}
}
