package signup

/** Marks a sign-up screen: People hosted by one lays itself out in sign-up mode. */
interface SignUpHost
