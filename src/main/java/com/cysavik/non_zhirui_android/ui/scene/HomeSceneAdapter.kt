/*
 * Declares a class with no constructor parameters and no members.
 */
package com.cysavik.non_zhirui_android.ui.scene

class HomeSceneAdapter
