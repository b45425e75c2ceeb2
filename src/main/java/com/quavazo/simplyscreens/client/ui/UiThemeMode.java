package com.quavazo.simplyscreens.client.ui;

/** The GUI's colour scheme. */
public enum UiThemeMode { DARK, LIGHT }
