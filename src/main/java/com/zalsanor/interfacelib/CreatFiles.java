/*
 * Keeps two separate append-only log files. Each CreateText call resolves name.txt under external
 * storage and creates it, with its folders, when absent. Each print call opens its file in append
 * mode, writes the text and a newline, and closes it. Calling print before its CreateText fails,
 * since the file field is still null.
 */
package com.zalsanor.interfacelib;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends log text to <external storage>/<name>.txt; CreateText1/print for the ECG log,
 * CreateText2/print2 for the SPO2H log.
 */
public class CreatFiles {
	private File file1;
	private File file2;

	public void CreateText1(String name) throws IOException {
		file1 = create(name);
	}

	public void CreateText2(String name) throws IOException {
		file2 = create(name);
	}

	public void print(String text) throws IOException {
		append(file1, text);
	}

	public void print2(String text) throws IOException {
		append(file2, text);
	}

	private static File create(String name) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), name + ".txt");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
		return file;
	}

	private static void append(File file, String text) throws IOException {
		FileWriter w = new FileWriter(file, true);
		try {
			w.write(text);
			w.write("\n");
		} finally {
			// Closing in finally releases the file even when a write throws.
			w.close();
		}
	}
}
