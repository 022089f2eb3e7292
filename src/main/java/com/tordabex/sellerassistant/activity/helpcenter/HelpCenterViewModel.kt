/*
 * The help entries of a page: fetched from the API and kept in a local SQLite table, which the
 * search reads.
 */
package com.tordabex.sellerassistant.activity.helpcenter

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.zendador.db.lib.beans.HelpCenterBean
import com.zendador.framework.components.base.BaseViewModel
import com.zendador.http.EzrHttpClient

/**
 * Serves a page's help entries from the API or from a local SQLite copy through one LiveData; both
 * paths post to helpList, so observers get whichever result arrives last.
 */
class HelpCenterViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Kept private so outside code sees only the read-only LiveData from getHelpListLiveData.
     */
    private val helpList = MutableLiveData<List<HelpCenterBean>>()
    /**
     * One helper per ViewModel, but every instance opens the same database file.
     */
    private val db = HelpCenterDb(application)

    fun getHelpListLiveData(): LiveData<List<HelpCenterBean>> = helpList

    /**
     * Fetches the page's entries, keeps them in place of the ones kept before, and posts them.
     */
    fun searchHelp(code: String) {
        // A Class object cannot carry the element type, so the parameterized List<HelpCenterBean>
        // Type is passed instead.
        val type = TypeToken.getParameterized(List::class.java, HelpCenterBean::class.java).type
        EzrHttpClient.post<List<HelpCenterBean>>(getApplication(), "Help/PageHelp", mapOf("Code" to code), type) {
            // On failure nothing is posted and the kept rows stay, so a later searchFromDB still
            // finds the earlier entries.
            if (it.IsSuccess) {
                // A success without Data counts as an empty page: the page's rows are deleted and
                // an empty list is posted.
                val list = it.Data ?: emptyList()
                // Runs on the thread that delivers the reply, which is why the result goes out
                // through postValue.
                db.replace(code, list)
                helpList.postValue(list)
            }
        }
    }

    /**
     * Posts the kept entries of the page whose title or answer holds the word.
     */
    fun searchFromDB(code: String, word: String) {
        // Reads the database on the caller's thread, and finds only what an earlier searchHelp
        // kept; e.g. word "pay" matches a title "Repay orders".
        helpList.postValue(db.search(code, word))
    }

    /**
     * Version 1 with an empty onUpgrade: the schema is the single table made on first open.
     */
    private class HelpCenterDb(context: Context) : SQLiteOpenHelper(context, "help_center.db", null, 1) {

        override fun onCreate(db: SQLiteDatabase) {
            // No key or unique constraint, so each page's rows stay free of duplicates only
            // because replace deletes before inserting.
            db.execSQL("CREATE TABLE help_center (Id INTEGER, Code TEXT, Title TEXT, Content TEXT)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }

        /**
         * Synchronized on the helper, so replace and search of one instance never run at the same
         * time.
         */
        @Synchronized
        fun replace(code: String, list: List<HelpCenterBean>) {
            writableDatabase.run {
                // If any step throws, endTransaction runs without setTransactionSuccessful, rolls
                // the delete back, and the old rows remain.
                beginTransaction()
                try {
                    delete("help_center", "Code = ?", arrayOf(code))
                    list.forEach { bean ->
                        insert("help_center", null, ContentValues().apply {
                            put("Id", bean.Id)
                            // Code comes from the parameter, not from the bean.
                            put("Code", code)
                            put("Title", bean.Title)
                            put("Content", bean.Content)
                        })
                    }
                    setTransactionSuccessful()
                } finally {
                    endTransaction()
                }
            }
        }

        @Synchronized
        fun search(code: String, word: String): List<HelpCenterBean> {
            // Any % or _ inside word also acts as a LIKE wildcard.
            val like = "%$word%"
            // Code and pattern are bound as arguments, rows come ordered by Id ascending, and use
            // closes the cursor even if mapping throws.
            return readableDatabase.query("help_center", arrayOf("Id", "Title", "Content"),
                "Code = ? AND (Title LIKE ? OR Content LIKE ?)", arrayOf(code, like, like), null, null, "Id").use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                    HelpCenterBean().apply {
                        Id = it.getLong(0)
                        // Code is filled from the argument because the query does not select that
                        // column.
                        Code = code
                        Title = it.getString(1)
                        Content = it.getString(2)
                    }
                }.toList()
            }
        }
    }
}
