package com.zenlaren.thegame.level;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a level from the assets, levels/NAME.xml, where NAME is "level_P_N" for level N of pack P.
 * The file is a {@code <level width="" height="" texture="">} holding one {@code <player x="" y=""
 * color="" direction=""/>} a player, in cells, and one {@code <row>} a grid row: width cells apart
 * by spaces, each an item number with an optional attribute behind a colon, such as 2:3. A missing
 * or broken file is logged and leaves getLevel null.
 */
public class LevelFileReader {

	private Level level;

	public LevelFileReader(Context context, String name) {
		String[] parts = name.split("_");
		try (InputStream in = context.getAssets().open("levels/" + name + ".xml")) {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			Level read = new Level(intOf(root, "width"), intOf(root, "height"), Integer.parseInt(parts[2]),
					Integer.parseInt(parts[1]), root.getAttribute("texture"));
			NodeList rows = root.getElementsByTagName("row");
			for (int row = 0; row < rows.getLength(); row++) {
				String[] cells = rows.item(row).getTextContent().trim().split("\\s+");
				for (int col = 0; col < cells.length; col++) {
					String[] cell = cells[col].split(":");
					read.setItem(col, row, Integer.parseInt(cell[0]), cell.length > 1 ? Integer.parseInt(cell[1]) : 0);
				}
			}
			NodeList players = root.getElementsByTagName("player");
			read.setNumberOfPlayers(players.getLength());
			for (int i = 0; i < players.getLength(); i++) {
				Element player = (Element) players.item(i);
				read.setPlayer(intOf(player, "x"), intOf(player, "y"), intOf(player, "color"), intOf(player, "direction"), i);
			}
			level = read;
		} catch (Exception e) {
			Log.e("LevelFileReader", "Cannot read level " + name, e);
		}
	}

	public Level getLevel() {
		return level;
	}

	private static int intOf(Element element, String name) {
		return Integer.parseInt(element.getAttribute(name));
	}
}
