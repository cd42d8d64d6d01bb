[
{"mc": "红外云图", "url": "http://www.weather.example:1520/appdata/p/c/i/l/cloud14.gif"},
{"mc": "可见光云图", "url": "http://www.weather.example:1520/appdata/p/c/v/l/cloud14.gif"},
{"mc": "水汽云图", "url": "http://www.weather.example:1520/appdata/p/c/w/l/cloud14.gif"}
]
