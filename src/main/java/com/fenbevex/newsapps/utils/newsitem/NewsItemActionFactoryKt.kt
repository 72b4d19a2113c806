package com.fenbevex.newsapps.utils.newsitem
