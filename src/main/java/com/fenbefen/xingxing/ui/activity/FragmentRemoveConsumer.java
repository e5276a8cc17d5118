/*
 * Adapts a FragmentTransaction into a Consumer that queues removal of each fragment it receives;
 * nothing is committed here, and any element that is not a Fragment makes the cast throw
 * ClassCastException.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.util.function.Consumer;

final class FragmentRemoveConsumer implements Consumer {

	private final FragmentTransaction transaction;

	private FragmentRemoveConsumer(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public static Consumer create(FragmentTransaction transaction) {
		return new FragmentRemoveConsumer(transaction);
	}

	@Override
	public void accept(Object obj) {
		transaction.remove((Fragment) obj);
	}
}
