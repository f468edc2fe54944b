package org.andengine;

public final class R {
	public static final class anim {
		public static final int fadein = 0x7f040000;
		public static final int fadeout = 0x7f040001;
	}

	public static final class attr {
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020000;
	}

	public static final class layout {
		public static final int main = 0x7f030000;
	}

	public static final class string {
		public static final int anim = 0x7f05000f;
		public static final int app_name = 0x7f050000;
		public static final int app_version = 0x7f050001;
		public static final int back = 0x7f050011;
		public static final int credits = 0x7f050005;
		public static final int creditstext = 0x7f050010;
		public static final int fast = 0x7f050017;
		public static final int highscore = 0x7f05001c;
		public static final int lang = 0x7f050002;
		public static final int level = 0x7f050019;
		public static final int level_0_1 = 0x7f050020;
		public static final int level_1_1 = 0x7f050021;
		public static final int level_1_2 = 0x7f050022;
		public static final int level_1_3 = 0x7f050023;
		public static final int level_1_4 = 0x7f050024;
		public static final int level_2_1 = 0x7f050025;
		public static final int level_2_2 = 0x7f050026;
		public static final int level_3_1 = 0x7f050027;
		public static final int level_3_2 = 0x7f050028;
		public static final int level_3_3 = 0x7f050029;
		public static final int level_4_1 = 0x7f05002a;
		public static final int level_4_2 = 0x7f05002b;
		public static final int level_4_3 = 0x7f05002c;
		public static final int level_5_1 = 0x7f05002d;
		public static final int level_5_2 = 0x7f05002e;
		public static final int levelpack = 0x7f050006;
		public static final int moves = 0x7f05001a;
		public static final int music = 0x7f050008;
		public static final int newhighscore = 0x7f05001b;
		public static final int off = 0x7f050014;
		public static final int on = 0x7f050013;
		public static final int our_apps = 0x7f050012;
		public static final int play = 0x7f050003;
		public static final int resetall = 0x7f05000c;
		public static final int resethints = 0x7f05000a;
		public static final int resetscores = 0x7f050009;
		public static final int resetsettings = 0x7f05000b;
		public static final int settings = 0x7f050004;
		public static final int sfx = 0x7f050007;
		public static final int slide = 0x7f050016;
		public static final int slow = 0x7f050018;
		public static final int speed = 0x7f05000e;
		public static final int steering = 0x7f05000d;
		public static final int touch = 0x7f050015;
		public static final int touchtoclose = 0x7f05001f;
		public static final int versionupdate = 0x7f05001d;
		public static final int versionupdate_levelselect = 0x7f05001e;
	}
}
