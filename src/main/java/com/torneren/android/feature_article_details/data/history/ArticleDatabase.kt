/*
 * Room database for the article view history table. createNewInstance builds a new instance on
 * each call, and fallbackToDestructiveMigration drops the stored history instead of migrating it
 * when the schema version changes.
 */
package com.torneren.android.feature_article_details.data.history

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ArticleViewedEntity::class], version = 3)
abstract class ArticleDatabase : RoomDatabase() {
    abstract fun articleHistoryDAO(): ArticleHistoryDAO

    companion object {
        fun createNewInstance(context: Context): ArticleDatabase = Room.databaseBuilder(
            context,
            ArticleDatabase::class.java,
            ARTICLE_DATABASE_NAME
        ).fallbackToDestructiveMigration().build()
    }
}
