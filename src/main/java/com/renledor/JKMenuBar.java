/*
 * A menu bar that paints, on top of its normal content, a gray line with JVM memory use and
 * processor count, followed by a clock in a chosen color. A daemon thread started in the
 * constructor calls repaint every four seconds. Each paint reads the Runtime figures and the
 * current time fresh, so the text is at most about four seconds old. Both strings are positioned
 * relative to half the bar's width, shifted by the two offsets given to the constructor.
 */
package com.renledor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JMenuBar;

/**
 * Menu bar con caracteristicas nuevas. Muestra informacion como la memoria
 * usada, memoria maxima, numero de procesadores y hora del sistema
 */
public class JKMenuBar extends JMenuBar {
	
	private static final long serialVersionUID = 1L;
	
	private int textOffsetX = 80;
	private static final int TEXT_OFFSET_Y = -4;
	
	/**
	 * Picks the unit by thresholds: above 1 MB it shows megabytes, otherwise above 10 KB
	 * kilobytes, otherwise bytes; 20480 gives "20 KB" and 8192 gives "8,192 bytes" because 8 KB is
	 * not above 10, with grouping and decimal marks set by the default locale.
	 */
	private static String formatSize(long v, int decimals) {
		NumberFormat fmt = NumberFormat.getNumberInstance();
		// A negative decimals value keeps the formatter's default maximum fraction digits.
		if (decimals >= 0) {
			fmt.setMaximumFractionDigits(decimals);
		}
		double d = v;
		double kb = d / (1024 * 1024);
		if (kb > 1) {
			return fmt.format(kb).concat(" MB");
		}
		
		kb = d / 1024;
		if (kb > 10) {
			return fmt.format(kb).concat(" KB");
		}
		
		return fmt.format(d).concat(" bytes");
	}
	
	private int clockOffsetX;
	
	private Color color = Color.black;
	
	public JKMenuBar(int textOffsetX, int clockOffsetX, Color color) {
		this.clockOffsetX = clockOffsetX;
		this.textOffsetX = textOffsetX;
		// A null color keeps the default black.
		if (color != null)
			this.color = color;
		new Thread() {
			{
				// no impide que el programa termine
				setDaemon(true);
			}
			@Override
			public void run() {
				while (true) {
					repaint();
					
					try {
						sleep(4000);
						yield();
					} catch (InterruptedException e) {
						// Interrupting the thread is the only way the loop ends.
						return;
					}
				}
			}
		}.start();
	}
	
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		paintMemory(g);
	}
	
	private void paintMemory(Graphics g) {
		long free = Runtime.getRuntime().freeMemory();
		long total = Runtime.getRuntime().totalMemory();
		long max = Runtime.getRuntime().maxMemory();
		int cores = Runtime.getRuntime().availableProcessors();
		
		long used = (total - free);
		// w is half the width less the x location, and h sits two pixels above the bottom edge;
		// TEXT_OFFSET_Y then raises the baseline four more pixels.
		int w = (getSize().width - getLocation().x) / 2, h = getSize().height - 2;
		g.setColor(Color.GRAY);
		// The percentage uses integer division, so 256 MB used of 1024 MB maximum shows 25.
		g.drawString(" Memoria: " + formatSize(used, 3) + " de "
				+ formatSize(max, 3) + ", " + ((used * 100) / max)
				+ "% usada, N. Procesadores: " + cores, w - textOffsetX,
				h + TEXT_OFFSET_Y);
		
		Calendar now = new GregorianCalendar();
		int horas = now.get(Calendar.HOUR_OF_DAY);
		int min = now.get(Calendar.MINUTE);
		int sec = now.get(Calendar.SECOND);
		
		g.setColor(this.color);
		g.setFont(new Font("Tahoma", Font.BOLD, 12));
		// Values up to 9 are padded with a leading zero, so 9 h 5 min 30 s shows 09:05:30.
		g.drawString("\u2022 \u2022 \u2022  Hora Actual: "
				+ (horas <= 9 ? ("0" + horas) : horas + "") + ":"
				+ (min <= 9 ? ("0" + min) : min + "") + ":"
				+ (sec <= 9 ? ("0" + sec) : sec + ""), w + this.clockOffsetX, h
				+ TEXT_OFFSET_Y);
	}
	
}
