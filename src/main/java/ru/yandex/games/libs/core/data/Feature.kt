package ru.yandex.games.libs.core.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on name is what makes a repeated insert of the same name get ignored.
 */
@Entity(
    indices = [
        Index(
            value = ["name"],
            unique = true,
        )
    ]
)
data class Feature(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val name: String,
)
