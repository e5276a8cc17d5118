/*
 * Empty activity with no behavior beyond what AppCompatActivity provides.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.v7.app.AppCompatActivity;

public class PlayerActivity extends AppCompatActivity{

}
