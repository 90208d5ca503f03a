package com.weldato.famileo.app.wall.containers

/** Which wall the screen shows: the family's posts or those of the family's structure. */
enum class WallType { Family, Structure }
