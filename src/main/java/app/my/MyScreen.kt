/*
 * The My tab. MyScreen resolves the hosting Activity once, asks for an interstitial ad when it
 * enters composition, and wires the terms and privacy links to openUrl. MyScreenContent draws a
 * background image with ProfileHeader over it, then one MyRowItem per MyScreenData, then
 * BottomLinks with a banner ad pinned to the bottom. Row taps are routed by their label text to
 * navigateTo, so the labels in myRows and the cases in the click handler must stay identical.
 */
@file:JvmName("MyScreenKt")

package app.my

import ads.banner.BannerAd
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.telvomex.R

/**
 * One tappable row with icon and label at the start and the go arrow at the end, split across the
 * full width by SpaceBetween. Padding comes before clickable, so the 26 dp side and 18 dp top and
 * bottom insets lie outside the touch area; only the inner content region responds to taps.
 */
@Composable
fun MyRowItem(icon: Painter, message: String, goIcon: Painter, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 26.dp, vertical = 18.dp)
            .clickable {
                onClick.invoke()
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The label is also the icon's contentDescription, so accessibility services receive
            // the same words from both the image and the text.
            Image(
                painter = icon,
                contentDescription = message,
                modifier = Modifier.size(24.dp)
            )
            Text(
                text = message,
                modifier = Modifier.padding(start = 8.dp),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Image(
            painter = goIcon,
            contentDescription = "进入",
            modifier = Modifier.align(Alignment.CenterVertically)
        )
    }
}

/**
 * Avatar with two gray text lines beside it. The text column's own align(CenterVertically)
 * overrides the Row's Top alignment, so the lines sit centred against the 60 dp avatar. The
 * caller's modifier places the whole header.
 */
@Composable
fun ProfileHeader(modifier: Modifier) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_header),
            contentDescription = "头像",
            modifier = Modifier.size(60.dp)
        )
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "精彩短剧，享受欢乐时光",
                color = Color.Gray,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                "ID:1231",
                color = Color.Gray,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Here clickable comes before padding, so each link's 8 dp padding counts as part of its touch
 * area. This is the reverse of MyRowItem. The banner ad follows below the links at full width.
 */
@Composable
fun BottomLinks(onTermsClick: () -> Unit, onPrivacyClick: () -> Unit) {
    Column {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("用户协议", Modifier.clickable(onClick = onTermsClick).padding(8.dp), style = MaterialTheme.typography.bodySmall)
        Text("隐私政策", Modifier.clickable(onClick = onPrivacyClick).padding(8.dp), style = MaterialTheme.typography.bodySmall)
    }
        BannerAd(modifier = Modifier.fillMaxWidth())
    }
}

/**
 * Keeps the side effects here, the ad request and the opening of links, and hands MyScreenContent
 * plain callbacks.
 */
@Composable
fun MyScreen() {
    val context = LocalContext.current
    // Remembered so the LaunchedEffect key stays the same instance across recompositions and the
    // effect does not restart.
    val activity = remember {
        // Null when the context wraps no Activity. showInterstitialAd accepts an Activity? and
        // opens nothing in that case, so the effect below needs no null check.
        context.findActivity()
    }
    // Runs once per activity instance when the screen enters composition, and again only if the
    // activity changes.
    LaunchedEffect(activity) {
        activity.showInterstitialAd()
    }

    // Both links go through openUrl, which shows a toast instead of throwing when no app can view
    // the URL.
    MyScreenContent(onTermsClick = {
        context.openUrl(AppConstants.TERMS_URL)
    }, onPrivacyClick = {
        context.openUrl(AppConstants.PRIVACY_URL)
    })
}

/**
 * Takes only the two link callbacks. The rows navigate on their own through LocalContext, so a
 * caller cannot redirect row taps.
 */
@Composable
fun MyScreenContent(onTermsClick: () -> Unit, onPrivacyClick: () -> Unit) {
    val context = LocalContext.current
    // painterResource is only callable from a composable, which is why the rows are built here and
    // not held as a constant.
    val myRows = listOf(
        MyScreenData(painterResource(R.drawable.ic_history), "最近观看", painterResource(R.drawable.ic_go)),
        MyScreenData(painterResource(R.drawable.my_service), "常见问题", painterResource(R.drawable.ic_go)),
    )
    // SpaceBetween pushes BottomLinks to the bottom edge, 16 dp above it, with the header and rows
    // at the top.
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 16.dp)
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Box(contentAlignment = Alignment.TopStart) {
                // FillBounds stretches the background to the full width, and the Box takes its
                // height from this image.
                Image(
                    painter = painterResource(R.drawable.ic_bg),
                    contentDescription = "背景",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillBounds
                )
                // The header is centred vertically over the background image and inset 48 dp from
                // its start edge.
                ProfileHeader(modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 48.dp))
            }
            LazyColumn(verticalArrangement = Arrangement.Center, modifier = Modifier.padding(top = 20.dp)) {
                items(myRows) {
                    // The click lambda takes no parameter, so `it` inside it still refers to the
                    // MyScreenData item from items(). That is why the when can read itItemTxt of
                    // the tapped row.
                    MyRowItem(it.itemIcon, it.itemTxt, it.itemGoIcon) {
                        // Routing matches on the exact label text from myRows, so a label changed
                        // in one place and not the other makes that row do nothing, since the when
                        // has no else branch.
                        when (it.itemTxt) {
                            "常见问题" -> {
                                // The ScreenRoutes values equal the row labels, so MyListDetails
                                // shows the same title as the row that was tapped.
                                context.navigateTo(ScreenRoutes.FAQ)
                            }
                            "最近观看" -> {
                                context.navigateTo(ScreenRoutes.RECENTLY_WATCHED)
                            }
                        }
                    }
                }
            }
        }
        BottomLinks(onTermsClick = onTermsClick, onPrivacyClick = onPrivacyClick)
    }
}
