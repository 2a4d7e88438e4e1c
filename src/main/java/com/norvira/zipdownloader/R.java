package com.norvira.zipdownloader;

public final class R
{
	public static final class drawable
	{
		public static final int ic_launcher=0x7f02017f;
	}

	public static final class id
	{
		public static final int big_file=0x7f0a011b;
		public static final int medium_file=0x7f0a011a;
		public static final int small_file=0x7f0a0119;
		public static final int textView1=0x7f0a011c;
		public static final int url_field=0x7f0a011d;
	}

	public static final class layout
	{
		public static final int main=0x7f030090;
	}

	public static final class string
	{
		public static final int app_name=0x7f0c000e;

		/**
		 * Text displayed in a notification bar when HD photos are downloading
		 */
		public static final int notification_hd_in_progress=0x7f0c0216;

		/**
		 * Text displayed in a notification bar when HD photos are unzipping
		 */
		public static final int notification_hd_unzipping=0x7f0c0217;

		/**
		 * Displayed in a toast notification when all photos have been downloaded successfully
		 */
		public static final int toast_hd_downloaded_success=0x7f0c0226;

		/**
		 * When one or more photos have not been downloaded successfully
		 */
		public static final int toast_hd_images_failed=0x7f0c0227;
	}
}
