package ru.yandex.games.libs.core.network

/**Файл конфигурации с сервера несет в себе данные касательно работы внешнего
 * источника рекламы и флаги.*/
data class Config(
    val advert: Map<String, String>,
    val flags: Map<String, Boolean>,
)
