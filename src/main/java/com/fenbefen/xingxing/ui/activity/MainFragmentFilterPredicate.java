/*
 * A stateless Predicate shared as a single instance that tests each fragment with MainActivity's
 * static shouldRemoveFragment; any element passed in must be a Fragment, or the cast throws.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.v4.app.Fragment;

import java.util.function.Predicate;

final class MainFragmentFilterPredicate implements Predicate {

	private static final MainFragmentFilterPredicate instance = new MainFragmentFilterPredicate();

	private MainFragmentFilterPredicate() {
	}

	public static Predicate getInstance() {
		return instance;
	}

	@Override
	public boolean test(Object obj) {
		return MainActivity.shouldRemoveFragment((Fragment) obj);
	}
}
