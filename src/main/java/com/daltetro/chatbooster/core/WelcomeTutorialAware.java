package com.daltetro.chatbooster.core;

/**
 * Package-private, so only types in this package can implement it.
 */
interface WelcomeTutorialAware {
	/**
	 * Gets the number of pages that the tutorial has.
	 *
	 * @return the number of pages that the tutorial has
	 */
	int getWelcomeNumPages();
}
