/*
 * Shared names: a preference key for the token and the database file name.
 */
package com.renvatix.api.utils

const val KEY_TOKEN = "sp.token"

const val DB_NAME = "renvatix.db"
