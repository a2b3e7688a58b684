/*
 * Room table row storing a string value under a key, which the unique index keeps distinct.
 */
package ru.yandex.games.libs.core.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    indices = [Index("key", unique = true)]
)
class ConfigValue (
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val key: String,
    val value: String,
)
