/*
 * Keeps the signed-in user as one "user@@id" line in user.dat under DB_PATH. save writes it,
 * findUser reads the first line back ("" when the file is missing or unreadable), and logout
 * deletes it. MainActivity splits the value on "@@".
 */
package com.intel;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class UserUtils {
	public static final String PACKAGE_NAME = "com.intel";
	public static final String DB_PATH = "/data"
					+ Environment.getDataDirectory().getAbsolutePath() + "/"
					+ PACKAGE_NAME;

	public static void save(String user, String id) {
		File file = new File(DB_PATH + "/" + "user.dat");
		PrintWriter write = null;
		try {
			write = new PrintWriter(file);
			// The "@@" separator must not occur in user or id, or the split in MainActivity will
			// misplace the fields.
			write.write(user + "@@" + id);
			write.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void logout() {
		File file = new File(DB_PATH + "/" + "user.dat");
		if (file.exists()) {
			file.delete();
		}
	}

	public static String findUser() {
		BufferedReader input = null;
		File file = new File(DB_PATH + "/" + "user.dat");
		try {
			input = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));
			// Prints the reader object itself, not the file contents.
			System.out.println(input);
			String ret = input.readLine();
			input.close();
			return ret;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
