package app.tags

import androidx.collection.ArrayMap

import app.modules.Tag

/**
 * Реестр тегов.
 */
class UniqueTagRegistry {
    val tagMap = ArrayMap<Tag, Any>()

    /**
     * Бросает [ClassCastException], если для [tag] уже есть запись.
     *
     * @param tag тег модуля
     * @param name строка, передаваемая вместе с тегом
     */
    fun validateTag(tag: Tag, name: String?) {
        // Any non-null entry counts as taken. A tag mapped to null passes.
        if (tagMap[tag] != null) throw ClassCastException()
    }
}
